/*
 * Walks one OPPO banner through a load, a show, a hide, a reload, a show at the top with a height,
 * and a destroy. After each step it prints whether the banner is loaded and where its container
 * sits, and every listener callback is printed as it is heard.
 */
package com.tencent.ad.oppo.channelAds;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ACCA;
import com.tencent.ad.interfaces.MChannelAdsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the ACCA SDK's part: creates the OPPO banner with the game's activity and a listener, and
 * drives it. Run with mvn -q test -Dtest=BannerHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerHostExample {
    @Test
    public void drive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ACCA.Init(activity);
        Banner banner = new Banner(activity, new MChannelAdsListener() {
            @Override public void onAdLoaded(String msg) { System.out.println("  heard onAdLoaded(" + msg + ")"); }
            @Override public void onAdFailedToLoad(String msg) { System.out.println("  heard onAdFailedToLoad(" + msg + ")"); }
            @Override public void onAdOpening(String msg) { System.out.println("  heard onAdOpening(" + msg + ")"); }
            @Override public void onAdClosed(String msg) { System.out.println("  heard onAdClosed(" + msg + ")"); }
            @Override public void onAdClick(String msg) { System.out.println("  heard onAdClick(" + msg + ")"); }
        });

        banner.CreateChannelAds("oppo-banner-1");
        banner.LoadChannelAds();
        step("LoadChannelAds", banner);
        banner.ShowChannelAds();
        step("ShowChannelAds()", banner);
        banner.HideChannelAds();
        step("HideChannelAds", banner);
        banner.LoadChannelAds();
        step("LoadChannelAds", banner);
        // The array means type "Banner", top placement (true) and a height of 200 pixels, as
        // BannerTest checks.
        banner.ShowChannelAds(new Object[] {"Banner", true, 200});
        step("ShowChannelAds(Banner, top, 200)", banner);
        banner.DestroyChannelAds();
        step("DestroyChannelAds", banner);
    }

    private static void step(String name, Banner banner) {
        // The banner and its SDK post their work to the main looper, so that work is run before
        // the state is read.
        shadowOf(getMainLooper()).idle();
        ViewGroup container = banner.GetAdView();
        System.out.println(name + ": IsLoaded=" + banner.IsLoaded());
        // After a shown banner is hidden or destroyed, GetAdView gives null, and a detached
        // container has no parent; either case prints none.
        if (container == null || container.getParent() == null) {
            System.out.println("  container: none");
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Gravity prints in hex: bottom centre is 0x50 | 0x01 = 0x51, and TOP with CENTER is 0x30
        // | 0x11 = 0x31.
        System.out.println("  container: in " + container.getParent().getClass().getSimpleName()
                + ", " + params.width + "x" + params.height + ", gravity=0x" + Integer.toHexString(params.gravity)
                + ", ad views=" + container.getChildCount());
    }
}
