// Stand-in for the ACCA ad SDK core: keeps the game's activity; its ad slots serve no ads, a load
// marks the slot loaded, a show of a loaded slot plays an ad watched to the end and a show of an
// empty slot closes at once. Each call is logged.
package com.tencent;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.tencent.interfaces.ICommonString;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ACCA {
    private static final String TAG = "ACCA";
    private static final Set<String> sLoadedSlots = ConcurrentHashMap.newKeySet();
    private static Activity sActivity;

    public static void Init(Activity activity) {
        sActivity = activity;
    }

    public static Activity MainContext() {
        return sActivity;
    }

    /** Answers "ScreenOrientation" alone: 0 in portrait, else 1. */
    public static int CommonMethod(String name) {
        return sActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
    }

    public static void LoadAd(String slot, ICommonString listener) {
        Log.i(TAG, "LoadAd " + slot);
        sLoadedSlots.add(slot);
        send(listener, "onAdLoaded");
    }

    public static boolean IsLoad(String slot) {
        Log.i(TAG, "IsLoad " + slot);
        return sLoadedSlots.contains(slot);
    }

    public static void ShowAd(String slot, ICommonString listener) {
        Log.i(TAG, "ShowAd " + slot);
        if (sLoadedSlots.remove(slot)) {
            send(listener, "onAdOpening");
            send(listener, "onAdRewarded");
        }
        send(listener, "onAdClosed");
    }

    private static void send(ICommonString listener, String msg) {
        if (listener != null) listener.Message(msg);
    }
}
