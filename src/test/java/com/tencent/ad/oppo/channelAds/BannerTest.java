/*
 * Checks the OPPO Banner against the listener calls the ACCA SDK expects: where the container goes
 * on load, how a show with or without arguments sets gravity and height, what hide and destroy
 * remove, and how failures and clicks are reported. Each banner is built by loaded, which idles
 * the main looper so the SDK's posted load answer has arrived.
 */
package com.tencent.ad.oppo.channelAds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.tencent.ACCA;
import com.tencent.ad.interfaces.MChannelAdsListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The OPPO banner as the ACCA SDK drives it. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Each listener call is kept as "name:message", so a test checks both the callback and its
     * text.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ACCA.Init(activity);
    }

    @Test
    public void loadPutsTheContainerAtTheBottomOfTheContent() {
        Banner banner = loaded("pos-1");

        // Nothing follows the colon: onAdLoaded is reported with "" as its text.
        assertTrue(heard.contains("onAdLoaded:"));
        assertTrue(banner.IsLoaded());
        ViewGroup container = banner.GetAdView();
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The container spans the screen width less 20 pixels; on a 320-pixel-wide display it is
        // 300 wide.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - 20, params.width);
    }

    @Test
    public void showPutsTheAdInTheVisibleContainer() {
        Banner banner = loaded("pos-1");
        banner.ShowChannelAds();
        shadowOf(getMainLooper()).idle();

        ViewGroup container = banner.GetAdView();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(((BannerAd) banner.getAdWrapper()).getAdView(), container.getChildAt(0));
        // The ad view's attach listener calls onAdShow, and the banner is expected to pass it on
        // as onAdOpening with that name.
        assertTrue(heard.contains("onAdOpening:onAdShow"));
    }

    @Test
    public void showWithArgumentsPlacesTheAdAtTopOrBottomWithTheHeight() {
        Banner banner = loaded("pos-1");
        // true puts the banner at the top; the third item is its height in pixels.
        banner.ShowChannelAds(new Object[] {"Banner", true, 200});
        shadowOf(getMainLooper()).idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.GetAdView().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
        assertEquals(200, params.height);
        assertEquals(1, banner.GetAdView().getChildCount());

        // A reload and a second show must still leave one child, so the earlier ad view is not
        // kept beside the new one.
        banner.LoadChannelAds();
        shadowOf(getMainLooper()).idle();
        banner.ShowChannelAds(new Object[] {"Banner", false, 120});
        shadowOf(getMainLooper()).idle();
        params = (FrameLayout.LayoutParams) banner.GetAdView().getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        assertEquals(120, params.height);
        assertEquals(1, banner.GetAdView().getChildCount());
    }

    @Test
    public void showWithAPositionItemOrAShortArrayUsesTheConfiguredPlaceAndHeight() {
        // Neither a "Pos" array nor an array too short to hold placement and height changes the
        // place: both fall back to the banner size config, bottom and 150 pixels.
        for (Object[] args : new Object[][] {{"Pos", "top"}, {"Banner"}}) {
            Banner banner = loaded("pos-1");
            banner.ShowChannelAds(args);
            shadowOf(getMainLooper()).idle();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.GetAdView().getLayoutParams();
            assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
            assertEquals(150, params.height);
            assertEquals(1, banner.GetAdView().getChildCount());
        }
    }

    @Test
    public void hideAndDestroyRemoveAShownBanner() {
        for (boolean destroy : new boolean[] {false, true}) {
            heard.clear();
            Banner banner = loaded("pos-1");
            banner.ShowChannelAds();
            shadowOf(getMainLooper()).idle();
            ViewGroup container = banner.GetAdView();

            // Hide and destroy are expected to act the same on a shown banner: the container is
            // detached, GetAdView gives null and onAdClosed carries the ad unit id.
            if (destroy) banner.DestroyChannelAds(); else banner.HideChannelAds();
            shadowOf(getMainLooper()).idle();

            assertNull(container.getParent());
            assertNull(banner.GetAdView());
            assertTrue(heard.contains("onAdClosed:pos-1"));
        }
    }

    @Test
    public void hideKeepsALoadedBannerThatWasNeverShown() {
        Banner banner = loaded("pos-1");
        banner.HideChannelAds();
        shadowOf(getMainLooper()).idle();

        assertTrue(banner.IsLoaded());
        assertSame(activity.findViewById(android.R.id.content), banner.GetAdView().getParent());
        assertFalse(heard.contains("onAdClosed:pos-1"));
    }

    @Test
    public void errorsAndClicksReachTheListener() {
        Banner notLoaded = new Banner(activity, listener());
        notLoaded.CreateChannelAds("pos-1");
        // A show without a load is expected to report onAdClosed with "onAdClosed" as its text.
        notLoaded.ShowChannelAds(new Object[] {"Banner", true, 200});
        shadowOf(getMainLooper()).idle();
        assertTrue(heard.contains("onAdClosed:onAdClosed"));

        // With an empty id the SDK's load answers onAdFailed, so a failed-to-load call is expected
        // and the banner stays unloaded; only the prefix of the message is checked.
        Banner failed = loaded("");
        assertTrue(heard.stream().anyMatch(h -> h.startsWith("onAdFailedToLoad:")));
        assertFalse(failed.IsLoaded());

        Banner shown = loaded("pos-1");
        shown.ShowChannelAds();
        shadowOf(getMainLooper()).idle();
        ((BannerAd) shown.getAdWrapper()).getAdView().performClick();
        assertTrue(heard.contains("onAdClick:"));
    }

    private Banner loaded(String adUnitId) {
        Banner banner = new Banner(activity, listener());
        banner.CreateChannelAds(adUnitId);
        banner.LoadChannelAds();
        // BannerAd.loadAd posts its answer to the main looper, so this idle delivers onAdReady or
        // onAdFailed before the banner is returned.
        shadowOf(getMainLooper()).idle();
        return banner;
    }

    private MChannelAdsListener listener() {
        return new MChannelAdsListener() {
            @Override public void onAdLoaded(String msg) { heard.add("onAdLoaded:" + msg); }
            @Override public void onAdFailedToLoad(String msg) { heard.add("onAdFailedToLoad:" + msg); }
            @Override public void onAdOpening(String msg) { heard.add("onAdOpening:" + msg); }
            @Override public void onAdClosed(String msg) { heard.add("onAdClosed:" + msg); }
            @Override public void onAdClick(String msg) { heard.add("onAdClick:" + msg); }
        };
    }
}
