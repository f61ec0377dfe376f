/*
 * Shared base for one channel ad: it keeps the activity, the listener to report to, the ad unit id
 * and the activity's content view as the place where ad views go, while subclasses do the loading
 * and showing. The id stays null until CreateChannelAds stores it, so that call comes before
 * LoadChannelAds.
 */
package com.tencent.ad.oppo.channelAds.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.ad.interfaces.MChannelAdsListener;

//各渠道广告的公共基类：ACCA 用 Activity 和监听创建，再驱动它
public abstract class ChannelAdsBase {
    protected final Activity mActivity;
    protected final MChannelAdsListener adListener;
    protected String mAdUnitId;
    // 广告容器挂在 Activity 的内容视图上
    protected final ViewGroup adsContainer;

    /**
     * Changed only through setLoaded and setShow; isLoaded reads this flag, while the abstract
     * IsLoaded is a separate method that each subclass answers for itself.
     */
    private boolean loaded = false;
    private boolean show = false;

    public ChannelAdsBase(Activity activity, MChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
        adsContainer = activity.findViewById(android.R.id.content);
    }

    public void CreateChannelAds(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String GetAdsInfo() {
        return mAdUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public abstract Object getAdWrapper();

    public abstract void LoadChannelAds();

    public abstract boolean IsLoaded();

    public abstract void ShowChannelAds();

    public abstract void ShowChannelAds(Object[] obj);

    public abstract void HideChannelAds();

    public abstract void DestroyChannelAds();

    public abstract ViewGroup GetAdView();

    public abstract String MediationAdapterClassName();

    public abstract void CustomizeMethod();
}
