// Stand-in for the ACCA ad SDK core's listener that a channel ad reports to.
package com.tencent.ad.interfaces;

public interface MChannelAdsListener {
    void onAdLoaded(String msg);

    void onAdFailedToLoad(String msg);

    void onAdOpening(String msg);

    void onAdClosed(String msg);

    void onAdClick(String msg);
}
