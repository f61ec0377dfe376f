/*
 * Drives each ad format through the plug-in's static methods and waits for the JSON events that go
 * to the background callback or, as Unity's log lines, to UnityPlayer. Before every test,
 * initialise hands the plug-in a fresh callback list. Each test then calls load and show and polls
 * with awaitEvent for an event with the expected name and ad unit id. ACCA's log shows which slot
 * a show reached, and idling the main looper runs posted toasts before ShadowToast is asked.
 */
package com.al.mediation.unity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.ACCA;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The plug-in's jobs as a game calls them. Its state is static, so each test uses ad unit ids of its own
 * and looks for its events among any others that arrive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class MaxUnityPluginTest {
    /**
     * Copy-on-write, so the plug-in's threads can add events while awaitEvent iterates the list
     * without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void initialise() {
        ACCA.Init(Robolectric.buildActivity(Activity.class).setup().get());
        MaxUnityPlugin.initializeSdk("key", "user", events::add);
    }

    @Test
    public void bannerMRecAndCrossPromoSendTheirEvents() throws Exception {
        MaxUnityPlugin.loadBanner("banner-1");
        MaxUnityPlugin.showBanner("banner-1");
        MaxUnityPlugin.hideBanner("banner-1");
        MaxUnityPlugin.loadMRec("mrec-1");
        MaxUnityPlugin.createCrossPromoAd("promo-1", 0, 0, 100, 50, 0);

        awaitEvent(() -> events, "OnBannerAdLoadedEvent", "banner-1");
        awaitEvent(() -> events, "OnBannerAdExpandedEvent", "banner-1");
        awaitEvent(() -> events, "OnBannerAdCollapsedEvent", "banner-1");
        awaitEvent(() -> events, "OnMRecAdLoadedEvent", "mrec-1");
        awaitEvent(() -> events, "OnCrossPromoAdLoadedEvent", "promo-1");
    }

    @Test
    public void interstitialLoadsAndShowsThroughSlot10() throws Exception {
        MaxUnityPlugin.loadInterstitial("inter-1");
        awaitEvent(() -> events, "OnInterstitialLoadedEvent", "inter-1");

        MaxUnityPlugin.showInterstitial("inter-1", "", "");
        // The check runs as soon as the call returns, so "ShowAd 10" must already be logged by
        // then.
        assertTrue(accaCalled("ShowAd 10"));
        awaitEvent(() -> events, "OnInterstitialDisplayedEvent", "inter-1");
        awaitEvent(() -> events, "OnInterstitialHiddenEvent", "inter-1");
    }

    @Test
    public void rewardedAdPaysTheRewardAndSaysSo() throws Exception {
        // Initialisation comes first, since a rewarded show made earlier does not reach slot 40
        // (see MaxUnityPluginInitTest).
        await(MaxUnityPlugin::isInitialized);
        MaxUnityPlugin.loadRewardedAd("reward-1");
        MaxUnityPlugin.showRewardedAd("reward-1", "", "");

        assertTrue(accaCalled("ShowAd 40"));
        awaitEvent(() -> events, "OnRewardedAdLoadedEvent", "reward-1");
        awaitEvent(() -> events, "OnRewardedAdDisplayedEvent", "reward-1");
        JSONObject reward = awaitEvent(() -> events, "OnRewardedAdReceivedRewardEvent", "reward-1");
        assertEquals("", reward.getString("rewardLabel"));
        assertEquals("0", reward.getString("rewardAmount"));
        awaitEvent(() -> events, "OnRewardedAdHiddenEvent", "reward-1");
        awaitEvent(() -> events, "OnRewardedAdClosed", "reward-1");
        // Runs the main looper's pending work, so the toast posted there exists before showedToast
        // is asked.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("已发放奖励"));
    }

    @Test
    public void rewardedInterstitialLoadsSlot40PaysTheRewardAndSaysSo() throws Exception {
        // ShowAd takes the slot out of ACCA's loaded set even with no listener; the test then
        // expects the plug-in to find slot 40 empty and call LoadAd 40 itself.
        ACCA.ShowAd("40", null); // empties slot 40
        MaxUnityPlugin.showRewardedInterstitialAd("ri-1", "", "");

        assertTrue(accaCalled("LoadAd 40"));

        awaitEvent(() -> events, "OnRewardedInterstitialAdDisplayedEvent", "ri-1");
        JSONObject reward = awaitEvent(() -> events, "OnRewardedInterstitialAdReceivedRewardEvent", "ri-1");
        assertEquals("0", reward.getString("rewardAmount"));
        awaitEvent(() -> events, "OnRewardedInterstitialAdHiddenEvent", "ri-1");
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("已发放奖励"));
    }

    @Test
    public void rewardedInterstitialClosedBeforeTheRewardSaysItFailed() throws Exception {
        // ACCA answers a show of an empty slot with onAdClosed alone, with no onAdOpening or
        // onAdRewarded, and the test expects the plug-in to report that as a failure to display.
        ACCA.ShowAd("40", null); // empties slot 40: the next show closes at once, with no reward
        MaxUnityPlugin.ShowRewardedInterstitial("ri-2");

        awaitEvent(() -> events, "OnRewardedInterstitialAdFailedToDisplayEvent", "ri-2");
    }

    @Test
    public void firstAppOpenAdBootstrapsTheSdk() throws Exception {
        MaxUnityPlugin.showAppOpenAd("open-1", "", "");

        // The bootstrap clears the background callback: the events go to Unity alone.
        Supplier<List<String>> unity = () -> ShadowLog.getLogsForTag("Unity").stream()
                .map(item -> item.msg.substring(item.msg.indexOf('{'))).collect(Collectors.toList());
        // An empty ad unit id matches events that carry none, because awaitEvent reads the id with
        // optString, which gives "" for a missing key.
        awaitEvent(unity, "OnSdkInitializedEvent", "");
        awaitEvent(unity, "OnRewardedAdLoadedEvent", "");
        awaitEvent(unity, "OnInterstitialLoadedEvent", "");
        awaitEvent(unity, "OnAppOpenAdDisplayedEvent", "open-1");
        awaitEvent(unity, "OnAppOpenAdHiddenEvent", "open-1");
    }

    @Test
    public void getAdValueTrimsTheAdUnitIdAndAnswersFromItsAdInfo() {
        // The id is trimmed before the lookup, and the answer for "adUnitId" is that trimmed id; a
        // missing key gives "" and revenue gives "0".
        assertEquals("value-1", MaxUnityPlugin.getAdValue("  value-1 ", "adUnitId"));
        assertEquals("0", MaxUnityPlugin.getAdValue("value-1", "revenue"));
        assertEquals("", MaxUnityPlugin.getAdValue("value-1", "no-such-key"));
    }

    private static boolean accaCalled(String call) {
        return ShadowLog.getLogsForTag("ACCA").stream().anyMatch(item -> item.msg.equals(call));
    }

    /**
     * Polls every 20 ms for up to 5 s, about 250 rounds. It fetches a new list each round so late
     * events are seen, and returns the first event whose name and adUnitId both match. An event
     * without a name makes getString throw JSONException.
     */
    private static JSONObject awaitEvent(Supplier<List<String>> events, String name, String adUnitId) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        do {
            for (String event : events.get()) {
                JSONObject json = new JSONObject(event);
                if (name.equals(json.getString("name")) && adUnitId.equals(json.optString("adUnitId"))) {
                    return json;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        // fail throws AssertionError, so the return below is there only to satisfy the compiler.
        fail("no " + name + " for " + adUnitId + " in " + events.get());
        return null;
    }

    /** Waits up to 5 s for the events' pool threads; fails if done never holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Evaluates done once more after the loop, so a condition that turns true right at the
        // deadline still passes.
        assertTrue(done.getAsBoolean());
    }
}
