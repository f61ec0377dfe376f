// Stand-in for the ACCA ad SDK core's thread helper.
package com.tencent.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /** Posts to the main looper, so the work runs later even when called on the main thread. */
    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
