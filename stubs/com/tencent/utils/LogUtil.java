// Stand-in for the ACCA ad SDK core's logger: writes to android.util.Log.
package com.tencent.utils;

import android.util.Log;

public class LogUtil {
    public static void Log(String msg) {
        Log.d("ACCA", msg);
    }

    public static void LogError(Object source, LogTag tag, String msg) {
        Log.e(tag.name(), source.getClass().getName() + ": " + msg);
    }
}
