/*
 * Abstract banner base that places a RelativeLayout holder inside the shared ads container, sized
 * and positioned from the "Banner" ad size config. CreateContainer posts to the UI thread,
 * computes the layout params once, adds the holder once and clears any previous ad views.
 * Subclasses fill the holder, and showing only makes it visible. Hiding removes the holder from
 * the container, resets the loaded and shown flags, and reports the close to the listener if the
 * banner was shown.
 */
package com.tencent.ad.oppo.channelAds.common

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.tencent.ACCA
import com.tencent.ad.interfaces.MChannelAdsListener
import com.tencent.utils.LogUtil
import com.tencent.utils.ThreadUtils
import com.tencent.utils.Tools
import com.umeng.Infrastructure.Services.Ads.AdSize
import com.umeng.Infrastructure.Services.Ads.AdsConfig

//各渠道banner广告的基类，区别于公共 ChannelAdsBase
abstract class ChannelBannelBase (activity:Activity, listener: MChannelAdsListener?): ChannelAdsBase(activity, listener!!) {

    /**
     * Stays null until CreateContainer runs on the UI thread, and DestroyContainer sets it back to
     * null so the next CreateContainer builds a fresh holder.
     */
    protected var mBannerContainer: RelativeLayout? = null
    /**
     * Built only once, because SetBannerLayoutParams returns early when this is non-null, so later
     * size or orientation changes are not applied.
     */
    protected var bannerLayoutParams: ViewGroup.LayoutParams? = null

    protected var mAdSize : AdSize? = null

    /**
     * When true, HideChannelAds removes the holder even if isShow() is false, then clears this
     * flag.
     */
    protected var tryShow = false

    override fun GetAdView(): ViewGroup?{
        return mBannerContainer
    }

    override fun CreateChannelAds(adUnitId: String) {
        super.CreateChannelAds(adUnitId)
        // SetBannerLayoutParams reloads this config and overwrites its width.
        mAdSize = AdsConfig.GetAdSizeConfig("Banner")
    }

    protected fun CreateContainer(){
        LogUtil.Log("vivo Banner CreateContainer : $mActivity")
        ThreadUtils.runOnUIThread {
            SetBannerLayoutParams()
            // The holder is created and added to adsContainer only on the first call, and later
            // calls reuse it.
            if (mBannerContainer == null) {
                mBannerContainer =
                    RelativeLayout(mActivity)
                adsContainer.addView(mBannerContainer, bannerLayoutParams)
            }
            mBannerContainer!!.removeAllViews() // 在要显示widget之前，必须先清除之前的广告view
        }

    }

    protected fun SetBannerLayoutParams() {
        if(bannerLayoutParams == null) {
            mAdSize = AdsConfig.GetAdSizeConfig("Banner")
            // The width is the screen width minus 20 when ScreenOrientation returns 0, and the
            // screen height minus 20 otherwise; a 1080 px width gives 1060.
            if (ACCA.CommonMethod("ScreenOrientation") == 0) {
                mAdSize!!.width = Tools.getScreenWidthNew(mActivity) - 20
            } else {
                mAdSize!!.width =  Tools.getScreenHeightNew(mActivity) - 20
            }
            // Defaults to bottom centre, and switches to top only when pos is exactly "top".
            if (adsContainer is FrameLayout) {
                bannerLayoutParams = FrameLayout.LayoutParams(
                    mAdSize!!.width,
                    mAdSize!!.height
                )
                (bannerLayoutParams as FrameLayout.LayoutParams).gravity =
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                if (mAdSize!!.pos == "top") {
                    (bannerLayoutParams as FrameLayout.LayoutParams).gravity =
                        Gravity.TOP or Gravity.CENTER_HORIZONTAL
                }
            } else if (adsContainer is RelativeLayout) {
                bannerLayoutParams = RelativeLayout.LayoutParams(
                    mAdSize!!.width,
                    mAdSize!!.height
                )
                (bannerLayoutParams as RelativeLayout.LayoutParams).addRule(
                    if (mAdSize!!.pos == "top") RelativeLayout.ALIGN_PARENT_TOP else RelativeLayout.ALIGN_PARENT_BOTTOM
                )
                (bannerLayoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_HORIZONTAL
                )
            }
        }
    }

    override fun ShowChannelAds() {
        // Only changes visibility, so CreateContainer must have run first; otherwise this just
        // logs.
        if (mBannerContainer != null) {
            ThreadUtils.runOnUIThread {
                mBannerContainer!!.visibility = View.VISIBLE
            }
        }
        else
        {
            LogUtil.Log("未初始化Banner")
        }
    }

    override fun HideChannelAds() {
        ThreadUtils.runOnUIThread {
            // The holder is removed before the state reset, and onAdClosed fires only if the
            // banner was actually shown.
            if (isShow() || tryShow) {
                tryShow = false
                DestroyContainer()
            }
            if (isShow()) {
                setLoaded(false)
                setShow(false)
                adListener.onAdClosed(GetAdsInfo())
            }
        }
    }

    override fun DestroyChannelAds() {
        LogUtil.Log("vivo-ChannelBannelBase DestroyChannelAds")
        // Destroying is the same as hiding.
        HideChannelAds()
    }

    /**
     * Touches views, so it is called here only from inside runOnUIThread.
     */
    protected fun DestroyContainer() {
        if (mBannerContainer != null) {
            mBannerContainer!!.removeAllViews()
            adsContainer.removeView(mBannerContainer)
            mBannerContainer = null
        }
    }

    /**
     * Does nothing; pos is ignored.
     */
    protected fun ChangePos(pos: String) {}

    override fun CustomizeMethod() {

    }

}
