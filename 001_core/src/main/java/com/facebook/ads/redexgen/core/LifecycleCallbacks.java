/*
 * Receives back presses, which AdActivity forwards instead of finishing itself.
 */
package com.facebook.ads.redexgen.core;

public interface LifecycleCallbacks {
    void onBackPressed();
}
