/*
 * Runs one scripted session of banner, interstitial and native ads against the stub AdInventory,
 * using printing RecordingListeners so every callback and each ad's info go to standard output.
 * Each ad gets the activity and its own listener, then is loaded, idled so the posted answer
 * arrives, shown, clicked and closed, in that order. It asserts nothing; it only shows the flow.
 */
package com.ey.sdk.ad.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import adserver.AdInventory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The example: plays the host SDK and the ad server under Robolectric, and prints what each ad
 * does. Start it with {@code mvn -q test -Dtest=HostExample}; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Activity activity;

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private ViewGroup lastContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Wires the shared activity and a printing listener labelled with name before any load, since
     * the ads report through that listener.
     */
    private <T extends com.ey.sdk.base.plugins.ad.base.IBBaseAd> T create(T ad, String name) {
        ad.setActivity(activity);
        ad.setListener(new RecordingListener(name, true));
        return ad;
    }

    @Test
    public void run() throws Exception {
        // The micros values 2_000_000, 15_000_000 and 8_000_000 come out as revenues of 2, 15 and
        // 8 in the ad info, as the tests show micros divided by a million.
        AdInventory.put("banner-unit", new AdInventory.Fill("AdMob Network", "101", "Banner", 2_000_000, "USD"));
        AdInventory.put("inter-unit", new AdInventory.Fill("AdMob Network", "102", "Interstitial", 15_000_000, "USD"));
        AdInventory.Fill nativeFill = new AdInventory.Fill("AdMob Network", "103", "Native", 8_000_000, "USD");
        nativeFill.headline = "A game";
        nativeFill.body = "Play it now";
        nativeFill.callToAction = "Install";
        nativeFill.icon = true;
        nativeFill.starRating = 4.5;
        nativeFill.aspectRatio = 16f / 9f;
        AdInventory.put("native-unit", nativeFill);
        // The activity must exist before any ad is created, because create and init both use it.
        activity = Robolectric.setupActivity(Activity.class);

        AdmobBannerAd banner = create(new AdmobBannerAd(), "banner");
        banner.init(activity, new JSONObject().put("banner_height", 60));
        // The unfilled unit prints a failed line first; the filled load that follows still turns
        // ready.
        banner.load("unfilled-unit");
        idle(Duration.ZERO);
        banner.load("banner-unit");
        idle(Duration.ZERO);
        banner.show();
        // The banner container is the last child of the content frame, and its first child is the
        // ad view.
        lastContainer().getChildAt(0).performClick();
        System.out.println("banner info " + banner.getAdInfo());
        banner.hide();

        AdmobInterstitialAd interstitial = create(new AdmobInterstitialAd(), "interstitial");
        interstitial.load("inter-unit");
        idle(Duration.ZERO);
        interstitial.show();
        System.out.println("interstitial info " + interstitial.getAdInfo());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog and then idling is what delivers the interstitial's close
        // callback.
        dialog.dismiss();
        idle(Duration.ZERO);

        AdmobNativeAd nativeAd = create(new AdmobNativeAd(), "native");
        nativeAd.load("native-unit");
        idle(Duration.ZERO);
        nativeAd.show();
        System.out.println("native info " + nativeAd.getAdInfo());
        // Three seconds is the default countdown, after which the close button is visible and
        // clickable.
        idle(Duration.ofSeconds(3));
        lastContainer().findViewById(R.id.native_ad_close).performClick();
    }
}
