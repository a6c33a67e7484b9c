/*
 * Drives AdmobBannerAd under Robolectric against the stub AdInventory and checks, through a
 * RecordingListener, the order of host callbacks, the container's layout and the ad-info JSON.
 * setUp fills "banner-unit" and inits the banner at the top with a 90 dp height. After each load
 * the main looper must be idled, because AdInventory answers requests by posting to it.
 */
package com.ey.sdk.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import adserver.AdInventory;

import com.ey.sdk.base.common.utils.BaseUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerAdTest {
    private Activity activity;
    private AdmobBannerAd ad;
    private final RecordingListener listener = new RecordingListener("banner", false);

    @Before
    public void setUp() throws Exception {
        // 2_500_000 micros is what loadShowClickHide expects back as an ad_revenue of 2.5, the
        // micros divided by a million.
        AdInventory.put("banner-unit", new AdInventory.Fill("AdMob Network", "src-1", "Banner A", 2_500_000, "USD"));
        activity = Robolectric.setupActivity(Activity.class);
        ad = new AdmobBannerAd();
        ad.setActivity(activity);
        ad.setListener(listener);
        // JSONObject.put throws the checked JSONException, which is why setUp declares throws
        // Exception.
        ad.init(activity, new JSONObject().put("banner_pos", "top").put("banner_height", 90));
    }

    @After
    public void tearDown() {
        // AdInventory keeps its fills in a static map, so without clearing it one test's fill
        // would leak into the next.
        AdInventory.clear();
    }

    private void idle() {
        // Runs every task already posted to the main looper, which delivers any pending load
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameLayout container() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content frame as the banner container, since addContentView
        // appends each new container at the end.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void loadShowClickHide() throws Exception {
        ad.load("banner-unit");
        idle();
        assertEquals(Arrays.asList("ready"), listener.events);

        ad.show();
        FrameLayout container = container();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The expected container height is the 90 dp passed as banner_height in setUp, converted
        // to pixels with the same dp2px.
        assertEquals(BaseUtils.dp2px(activity, 90), container.getLayoutParams().height);
        assertEquals(android.graphics.Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());
        View banner = container.getChildAt(0);
        assertEquals(BaseUtils.dp2px(activity, 90), banner.getLayoutParams().height);
        banner.performClick();
        // Revenue is expected between show and click, so the paid event comes with the display and
        // not with the click.
        assertEquals(Arrays.asList("ready", "show", "revenue", "click"), listener.events);

        JSONObject info = new JSONObject(ad.getAdInfo());
        assertEquals(2.5, info.getDouble("ad_revenue"), 1e-9);
        assertEquals("banner-unit", info.getString("ad_idea"));
        assertEquals("AdMob Network", info.getString("ad_channel"));
        assertEquals("src-1", info.getString("ad_channel_idea_pos"));
        assertEquals("Banner A", info.getString("ad_display_name"));

        // Hiding twice must give exactly one close event and leave the container detached from its
        // parent.
        ad.hide();
        ad.hide();
        assertNull(container.getParent());
        assertEquals(Arrays.asList("ready", "show", "revenue", "click", "close"), listener.events);
    }

    @Test
    public void emptyPosIdDoesNotBlockLaterLoads() {
        // An empty posId and an unfilled unit are loaded back to back before any idle; only the
        // unfilled unit's failure is expected, so the empty id yields no callback, and a later
        // load of a filled unit must still turn ready.
        ad.load("");
        ad.load("missing-unit");
        idle();
        ad.load("banner-unit");
        idle();
        assertEquals(Arrays.asList("failed: BannerAd ad is load fail msg : " + AdInventory.NO_FILL, "ready"),
                listener.events);
    }

    /**
     * Under the land qualifier the banner ignores the configured 90 dp height and uses a fixed 320
     * by 50 dp size for both the container and the ad view.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesTheFixedBannerSize() {
        ad.load("banner-unit");
        idle();
        ad.show();
        assertEquals(BaseUtils.dp2px(activity, 320), container().getLayoutParams().width);
        assertEquals(BaseUtils.dp2px(activity, 50), container().getLayoutParams().height);
        assertEquals(BaseUtils.dp2px(activity, 320), container().getChildAt(0).getLayoutParams().width);
    }
}
