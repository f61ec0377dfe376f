package com.al.mediation.unity;

public class MaxUnityAdManager
{
    /**
     * Handed to MaxUnityPlugin.initializeSdk by the game; receives the events as JSON text.
     */
    public interface BackgroundCallback
    {
        void onEvent(final String propsStr);
    }

    /**
     * The value under key in the ad info that the plugin reports for this ad unit, "" where there is none.
     */
    public String getAdValue(final String adUnitId, final String key)
    {
        return MaxUnityPlugin.instance.getAdInfo( adUnitId ).optString( key );
    }
}
