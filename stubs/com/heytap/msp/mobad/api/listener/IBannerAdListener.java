// Stand-in for the OPPO ad SDK's banner listener: the callbacks that the channel's Banner implements.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdFailed(int code, String errMsg);

    void onAdClick();

    void onAdClose();
}
