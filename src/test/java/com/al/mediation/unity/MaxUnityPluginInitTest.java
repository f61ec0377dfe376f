/*
 * Checks the plug-in's first initialisation. Right after initializeSdk it is not yet initialised,
 * and a rewarded show made then does not reach ACCA. Later one initialised event arrives through
 * both the callback and Unity, and the SDK configuration reports success with default values.
 */
package com.al.mediation.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.ACCA;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Runs in a JVM of its own (surefire reuseForks=false): the plug-in keeps its initialisation in static state. */
@RunWith(RobolectricTestRunner.class)
public class MaxUnityPluginInitTest {
    @Test
    public void sdkReportsInitialisedAfterTheDelayAndRewardedAdsWaitForIt() throws Exception {
        ACCA.Init(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> events = new CopyOnWriteArrayList<>();

        MaxUnityPlugin.initializeSdk("key", "user", events::add);
        assertFalse(MaxUnityPlugin.isInitialized());
        MaxUnityPlugin.showRewardedAd("early", "", "");
        // ACCA logs every ShowAd call, so the absence of "ShowAd 40" shows that the early show did
        // not reach slot 40 before initialisation.
        assertFalse(ShadowLog.getLogsForTag("ACCA").stream().anyMatch(l -> l.msg.equals("ShowAd 40")));

        // Unity gets the event after the callback.
        MaxUnityPluginTest.await(() -> MaxUnityPlugin.isInitialized() && !ShadowLog.getLogsForTag("Unity").isEmpty());
        // Exactly one callback event: by the time Unity has its message, the early show has
        // produced none.
        assertEquals(1, events.size());
        assertEquals("OnSdkInitializedEvent", new JSONObject(events.get(0)).getString("name"));
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.contains("OnSdkInitializedEvent"));

        JSONObject config = new JSONObject(MaxUnityPlugin.getSdkConfiguration());
        assertEquals(0, config.getInt("consentDialogState"));
        assertEquals("", config.getString("countryCode"));
        assertTrue(config.getBoolean("isSuccessfullyInitialized"));
        assertFalse(config.getBoolean("isTestModeEnabled"));
    }
}
