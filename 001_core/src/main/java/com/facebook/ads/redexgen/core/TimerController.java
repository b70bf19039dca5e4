/*
 * The remaining seconds and the running flag are touched only on the main looper, where ticks run.
 * start posts the first tick one second later; each tick reschedules the next until zero is
 * reached. pause cancels the pending tick and keeps the count. With a duration of 5, onTick gets
 * 4, 3, 2, 1 and 0 at one-second steps, and onFinished follows the tick that reports 0.
 */
package com.facebook.ads.redexgen.core;

import android.os.Handler;
import android.os.Looper;

/** Counts the ad's seconds down on the main looper; each tick and the end go to its listener. */
public final class TimerController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimerListener listener;
    /**
     * Kept as one Runnable instance so pause can remove exactly the callback that start and tick
     * posted.
     */
    private final Runnable tick = this::tick;
    private int remainingSeconds;
    private boolean running;

    public TimerController(int durationSeconds, TimerListener listener) {
        this.remainingSeconds = durationSeconds;
        this.listener = listener;
    }

    public void start() {
        // The running check stops a second start from posting a second tick chain. A timer built
        // with zero or a negative duration counts as finished, so it never starts and never calls
        // onFinished.
        if (!this.running && !isFinished()) {
            this.running = true;
            // A paused timer starts again with a full second before its next tick, so the part of
            // a second already waited before pause is lost.
            this.handler.postDelayed(this.tick, 1000);
        }
    }

    public void pause() {
        this.running = false;
        this.handler.removeCallbacks(this.tick);
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isFinished() {
        return this.remainingSeconds <= 0;
    }

    public int getRemainingSeconds() {
        return this.remainingSeconds;
    }

    private void tick() {
        // The listener sees the value after the decrement, so the last onTick call reports 0.
        this.remainingSeconds--;
        this.listener.onTick(this.remainingSeconds);
        if (isFinished()) {
            this.running = false;
            this.listener.onFinished();
        } else {
            this.handler.postDelayed(this.tick, 1000);
        }
    }
}
