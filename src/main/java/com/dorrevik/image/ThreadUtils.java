/*
 * Fails with IllegalStateException unless it is called on the thread that owns the main looper.
 */
package com.dorrevik.image;

import android.os.Looper;

final class ThreadUtils {

    private ThreadUtils() {
    }

    static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }
}
