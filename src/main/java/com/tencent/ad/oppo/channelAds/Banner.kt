/*
 * Wraps an SDK BannerAd in the channel banner base class and runs load, show and hide on the UI
 * thread. LoadChannelAds creates or empties the container, throws away any earlier BannerAd,
 * builds a new one wired to hAdListener and calls loadAd. The listener's onAdReady sets isLoaded,
 * which IsLoaded needs along with a non-null ad and container. Both show paths need IsLoaded,
 * clear isLoaded, set tryShow and add the ad's view to the container; the array variant also sizes
 * the container and anchors it to the top or bottom. HideChannelAds destroys the ad once it has
 * been shown or a show was tried.
 */
package com.tencent.ad.oppo.channelAds

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.heytap.msp.mobad.api.ad.BannerAd
import com.heytap.msp.mobad.api.listener.IBannerAdListener
import com.tencent.ad.interfaces.MChannelAdsListener
import com.tencent.ad.oppo.channelAds.common.ChannelBannelBase
import com.tencent.utils.LogTag
import com.tencent.utils.LogUtil
import com.tencent.utils.ThreadUtils

internal class Banner (activity: Activity, listener:MChannelAdsListener?) : ChannelBannelBase(activity, listener) {
    /**
     * Replaced on each load and set to null by a hide that follows a show, so every use must allow
     * for null.
     */
    private var bannerView:BannerAd? = null
    /**
     * Assigned in init and shared by each BannerAd that createBanner builds.
     */
    private val hAdListener: IBannerAdListener
    override fun getAdWrapper(): Any? {
        return bannerView
    }

    override fun CreateChannelAds(adUnitId: String) {
        super.CreateChannelAds(adUnitId)
    }

    private fun createBanner() {
        // When called from LoadChannelAds, bannerView is already null, so this destroy does
        // nothing there.
        bannerView?.destroyAd()
        bannerView = BannerAd(mActivity, mAdUnitId)
        bannerView!!.setAdListener(hAdListener)
        LogUtil.Log("oppo-banner createBanner.${bannerLayoutParams?.width}")
    }

    override fun LoadChannelAds() {
        // The container is created on first load and emptied on later loads, so an old ad view
        // does not stay on screen.
        ThreadUtils.runOnUIThread {
            if(mBannerContainer == null) {
                CreateContainer()
            }else{
                mBannerContainer!!.removeAllViews();
            }
            bannerView?.destroyAd()
            bannerView = null
            createBanner()
            LogUtil.Log("vivo-banner LoadChannelAds:$mAdUnitId")
            // The result arrives later through hAdListener: onAdReady sets isLoaded, and either
            // onAdFailed clears it.
            bannerView!!.loadAd()
        }
    }

    override fun IsLoaded(): Boolean {
        // For example, after onAdReady but with no container yet, this is false and both show
        // paths do nothing more.
        return bannerView != null && isLoaded && (mBannerContainer!= null)
    }

    override fun ShowChannelAds() {
        LogUtil.Log( "oppo- Show Banner :$mAdUnitId")
        // Unlike the array variant, this returns without telling the listener.
        if (!IsLoaded()) {
            return
        }
        super.ShowChannelAds()
        // With isLoaded cleared, a second show returns early until another load succeeds. tryShow
        // lets HideChannelAds destroy the ad even if onAdShow never fired.
        isLoaded = false
        tryShow = true
        mBannerContainer!!.addView(bannerView!!.adView)
        LogUtil.Log( "oppo- Show Banner :$mAdUnitId")
    }

    override fun ShowChannelAds(obj: Array<Any?>?) {
        LogUtil.Log( "oppo- Show Banner1 :$mAdUnitId")
        ThreadUtils.runOnUIThread {
            if(!IsLoaded()){
                // A show request with no ready ad is reported to the listener as onAdClosed.
                adListener.onAdClosed("onAdClosed")
                return@runOnUIThread
            }

            // A null or empty array shows nothing. Otherwise obj[1] is read as the isTop flag and
            // obj[2] as the height; where either is missing or of another type (as after "Pos"),
            // the Banner size config's position and height are used.
            if (obj != null && obj.size > 0) {
                val ty = obj[0]
                if (ty is String) {
                    if((ty == "Pos" || ty == "Position") && obj.size > 1){
                        // obj[1] must be a String here, or the cast throws.
                        ChangePos(obj[1] as String)
                    }
                }
                isLoaded = false
                tryShow = true;
                // For example, [x, true, 150] shows at the top at height 150, while ["Pos", "top"]
                // has no Boolean at index 1, so it falls back to mAdSize.pos.
                val isTop = obj.getOrNull(1) as? Boolean ?: (mAdSize!!.pos == "top")
                val height = obj.getOrNull(2) as? Int ?: mAdSize!!.height
                showBannerView(isTop, height)
            }
        }
    }
    private fun showBannerView(isTop:Boolean, height:Int) {
        try {
            // A view can have only one parent, and addView on a view that already has one throws,
            // so the ad view is detached first.
            if ( bannerView != null && bannerView!!.adView != null) {
                if (bannerView!!.adView.parent != null) {
                    val viewGroup = bannerView!!.adView.parent as ViewGroup
                    viewGroup.removeView(bannerView!!.adView)
                }
            }
            // With no container the show is dropped, and isShow is set so that HideChannelAds
            // destroys the ad.
            if(mBannerContainer == null){
                isShow = true
                HideChannelAds()
                return
            }
            // The container's existing params are reused; only a container not yet attached gets
            // new params and is added to adsContainer.
            if (mBannerContainer!!.layoutParams != null) {
                bannerLayoutParams = mBannerContainer!!.layoutParams
            } else {
                if (mBannerContainer!!.parent == null) {
                    SetBannerLayoutParams()
                    adsContainer!!.addView(mBannerContainer, bannerLayoutParams)
                }
            }
            bannerLayoutParams!!.height = height
            // The opposite RelativeLayout rule is removed first, because aligning to both parent
            // edges would stretch the container.
            if (isTop) {
                if (bannerLayoutParams is FrameLayout.LayoutParams) {
                    (bannerLayoutParams as FrameLayout.LayoutParams).gravity =
                        (Gravity.TOP or Gravity.CENTER)
                } else if (bannerLayoutParams is RelativeLayout.LayoutParams) {
                    (bannerLayoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    (bannerLayoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    (bannerLayoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
            } else {
                if (bannerLayoutParams is FrameLayout.LayoutParams) {
                    (bannerLayoutParams as FrameLayout.LayoutParams).gravity =
                        (Gravity.BOTTOM or Gravity.CENTER)
                } else if (bannerLayoutParams is RelativeLayout.LayoutParams) {
                    (bannerLayoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                    (bannerLayoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    (bannerLayoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
            }
            // The params are reassigned so that the changed height and gravity take effect in
            // layout.
            mBannerContainer!!.layoutParams = bannerLayoutParams
            mBannerContainer!!.addView(bannerView!!.adView)
        } catch (ex: Exception) {
            // Any exception during layout ends the show the same way a missing container does.
            isShow = true
            HideChannelAds()
        }
    }

    override fun HideChannelAds() {
        ThreadUtils.runOnUIThread {
            LogUtil.Log("oppo-banner HideChannelAds")
            // An ad that has only been loaded survives a hide; it is destroyed only after a show
            // or an attempted show.
            if (isShow || tryShow) {
                bannerView?.destroyAd()
                bannerView = null
            }
            super.HideChannelAds()
        }
    }


    override fun MediationAdapterClassName(): String? {
        return null
    }

    init {
        hAdListener = object : IBannerAdListener {
            override fun onAdShow() {
                // Setting isShow makes a later hide destroy this ad.
                isShow = true
                LogUtil.Log( "oppo-banner onADShow." )
                adListener.onAdOpening("onAdShow")
            }

            override fun onAdFailed(s: String) {
                isLoaded = false;
                LogUtil.LogError(this, LogTag.ADS, String.format("oppo-banner NoAd id: %s, error msg: %s", mAdUnitId, s))
                adListener.onAdFailedToLoad(String.format("adUnitId:%s_errMsg:%s", mAdUnitId,s))
            }

            // This overload only clears isLoaded and logs the code; adListener is not notified.
            override fun onAdFailed(i: Int, s: String) {
                isLoaded = false;
                LogUtil.LogError(this, LogTag.ADS, String.format("oppo-banner NoAd2 id: %s, error code: %d", mAdUnitId, i))
            }

            override fun onAdClick() {
                LogUtil.Log( "oppo-banner onADClicked." )
                adListener.onAdClick("")
            }

            override fun onAdReady() {
                isLoaded = true
                adListener.onAdLoaded("")
                LogUtil.Log( "oppo-banner onAdLoaded id:${mAdUnitId}")
            }

            override fun onAdClose() {
                // A close from the SDK goes through HideChannelAds, so the shown ad is destroyed.
                HideChannelAds()
                LogUtil.Log( "oppo-banner onAdClosed." )
            }
        }
    }
}
