/*
 * Runs one game session end to end and prints what happens. Every log line goes to standard
 * output, and each callback event is printed and counted. The run ends once eleven events have
 * arrived and the latest toast has been printed.
 */
package com.al.mediation.unity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.ACCA;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part: hands its activity to ACCA and calls the plug-in's static methods as the
 * game's C# code does. Run with mvn -q test -Dtest=UnityGameExample.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class UnityGameExample {
    /**
     * Atomic because the callback runs on the plug-in's threads while the test thread reads the
     * count.
     */
    private static final AtomicInteger events = new AtomicInteger();

    @Test
    public void play() throws InterruptedException {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ACCA.Init(activity);

        MaxUnityPlugin.initializeSdk("sdk-key", "user-1", event -> {
            System.out.println("callback: " + event);
            events.incrementAndGet();
        });
        // Loads and shows follow only after the plug-in reports that it is initialised.
        MaxUnityPluginTest.await(MaxUnityPlugin::isInitialized);
        System.out.println("isInitialized: " + MaxUnityPlugin.isInitialized());

        MaxUnityPlugin.loadInterstitial("inter-1");
        MaxUnityPlugin.showInterstitial("inter-1", "", "");
        MaxUnityPlugin.loadRewardedAd("reward-1");
        MaxUnityPlugin.showRewardedAd("reward-1", "", "");
        MaxUnityPlugin.loadBanner("banner-1");
        MaxUnityPlugin.showBanner("banner-1");
        // The spaces around the id are trimmed, so this prints banner-1.
        System.out.println("getAdValue(banner-1, adUnitId): " + MaxUnityPlugin.getAdValue(" banner-1 ", "adUnitId"));
        // 1 initialised, 3 interstitial, 5 rewarded, 2 banner
        MaxUnityPluginTest.await(() -> events.get() >= 11);
        // Runs posted main-thread work, so the reward toast exists to be printed.
        shadowOf(getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
