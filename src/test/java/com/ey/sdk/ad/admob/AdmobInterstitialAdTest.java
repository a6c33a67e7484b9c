/*
 * Checks AdmobInterstitialAd's two paths: a direct load that holds its own ad, and, with the
 * host's IntersVideo preload flag on, a load that buffers in the AdmobPreload singleton and is
 * polled out on show. Listener events, readiness and ad-info JSON are asserted, idling the main
 * looper so the stub AdInventory's posted answers arrive.
 */
package com.ey.sdk.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import adserver.AdInventory;

import com.ey.sdk.base.plugins.ad.cons.AdInstType;
import com.ey.sdk.base.service.SDKManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobInterstitialAdTest {
    private final RecordingListener listener = new RecordingListener("interstitial", false);
    private AdmobInterstitialAd ad;

    @Before
    public void setUp() {
        // 1_250_000 micros is the 1.25 ad_revenue asserted right after show.
        AdInventory.put("inter-unit", new AdInventory.Fill("AdMob Network", "src-2", "Inter A", 1_250_000, "USD"));
        ad = new AdmobInterstitialAd();
        ad.setActivity(Robolectric.setupActivity(Activity.class));
        ad.setListener(listener);
    }

    @After
    public void tearDown() {
        AdInventory.clear();
        // SDKManager is a singleton, so a preload flag turned on by one test would otherwise stay
        // on for the next.
        SDKManager.getInstance().setPreloadFlag(AdInstType.IntersVideo.getAdInstType(), false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown ad, then dismisses it as the user would. */
    private static void clickAndDismiss() {
        // Relies on show having opened a Dialog whose content frame's first child is the clickable
        // ad view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }

    @Test
    public void directLoadShowClickClose() throws Exception {
        ad.load("inter-unit");
        // The stub answers a load only from the main looper, so the ad cannot be ready before idle
        // runs.
        assertFalse(ad.isReady());
        idle();
        assertTrue(ad.isReady());

        ad.show();
        assertFalse(ad.isReady());
        JSONObject info = new JSONObject(ad.getAdInfo());
        assertEquals(1.25, info.getDouble("ad_revenue"), 1e-9);
        assertEquals("Inter A", info.getString("ad_display_name"));
        assertEquals("src-2", info.getString("ad_channel_idea_pos"));
        clickAndDismiss();
        assertEquals(Arrays.asList("ready", "show", "revenue", "click", "close"), listener.events);
        // After close ad_revenue reads 0, so the info describes only the showing in progress.
        assertEquals(0.0, new JSONObject(ad.getAdInfo()).getDouble("ad_revenue"), 0);

        ad.show();
        // Index 5 is the event following the first five, so a repeat show without a new load
        // yields only a close.
        assertEquals("an ad shows once; a second show closes", "close", listener.events.get(5));
    }

    @Test
    public void directLoadOfAnUnfilledUnitFails() {
        ad.load("missing-unit");
        idle();
        assertFalse(ad.isReady());
        assertEquals(Arrays.asList("failed: InterstitialAd ad is load fail msg : " + AdInventory.NO_FILL), listener.events);
    }

    @Test
    public void preloadBuffersUntilShowPollsIt() {
        SDKManager.getInstance().setPreloadFlag(AdInstType.IntersVideo.getAdInstType(), true);
        ad.load("inter-unit");
        assertFalse(ad.isReady());
        idle();
        assertTrue(ad.isReady());

        ad.show();
        // Show took the buffered ad out of AdmobPreload, so neither isNotHaveAd nor a later poll
        // still sees it.
        assertTrue(AdmobPreload.getInstance().isNotHaveAd("inter-unit"));
        assertFalse(ad.isReady());
        assertNull(AdmobPreload.getInstance().pollInterstitialAd("inter-unit"));
        clickAndDismiss();
        // No ready event is expected here: on the preload path readiness is seen only through
        // isReady.
        assertEquals(Arrays.asList("show", "revenue", "click", "close"), listener.events);
    }
}
