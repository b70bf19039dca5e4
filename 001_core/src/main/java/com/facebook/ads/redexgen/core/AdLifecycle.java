/*
 * Activity lifecycle steps forwarded in order; onActivityCreate also receives the
 * LifecycleListener for registering callbacks.
 */
package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.os.Bundle;

public interface AdLifecycle {
    void onActivityCreate(Intent intent, Bundle bundle, LifecycleListener lifecycleListener);

    void onActivitySaveInstanceState(Bundle bundle);

    void onActivityPause(boolean z);

    void onActivityResume(boolean z);

    void onDestroy();
}
