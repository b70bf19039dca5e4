/*
 * Logs the error and marks its source as disabled for as long as that object is alive. Others
 * check isDisabled before using the source.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Records errors thrown inside the library and disables the object that threw them. */
public final class ExceptionReporter {
    /**
     * Weak keys let a disabled object be garbage collected; membership uses the object's equals
     * and hashCode, and the synchronized wrapper allows calls from any thread.
     */
    private static final Set<Object> DISABLED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static void report(Throwable error, Object source) {
        Log.e("ExceptionReporter", "Disabled " + source.getClass().getSimpleName(), error);
        DISABLED.add(source);
    }

    public static boolean isDisabled(Object source) {
        return DISABLED.contains(source);
    }
}
