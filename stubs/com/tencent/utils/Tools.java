// Stand-in for the ACCA ad SDK core's screen helpers: the activity's display size in pixels.
package com.tencent.utils;

import android.app.Activity;

public class Tools {
    public static int getScreenWidthNew(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightNew(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
