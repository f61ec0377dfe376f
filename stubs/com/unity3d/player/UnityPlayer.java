// Stand-in for the Unity engine's UnityPlayer: it has no game to reach, so it logs each message
// under the tag "Unity" to show what Unity would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
