/*
 * Exercises AdmobNativeAd end to end: loading from the stub AdInventory, showing in a content
 * container, the countdown before the close button appears, the choice among three layouts by ad
 * source, icon and orientation, and the close style read from the host's semicolon-separated style
 * string. The fill helper builds an ad with every asset; show puts it in the inventory, loads,
 * idles and shows it, and each test then inspects views and listener events. tearDown resets the
 * style string because SDKManager is a shared singleton.
 */
package com.ey.sdk.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adserver.AdInventory;

import com.ey.sdk.base.common.utils.BaseUtils;
import com.ey.sdk.base.service.SDKManager;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeAdTest {
    private final RecordingListener listener = new RecordingListener("native", false);
    private Activity activity;
    private AdmobNativeAd ad;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        ad = new AdmobNativeAd();
        ad.setActivity(activity);
        ad.setListener(listener);
    }

    @After
    public void tearDown() {
        AdInventory.clear();
        SDKManager.getInstance().setAdNativeInterStyle("");
    }

    private static AdInventory.Fill fill(String source, boolean icon) {
        // 3_000_000 micros is the 3.0 ad_revenue asserted after the countdown.
        AdInventory.Fill fill = new AdInventory.Fill(source, "src-3", "Native A", 3_000_000, "USD");
        fill.headline = "Headline";
        fill.body = "Body";
        fill.callToAction = "Install";
        fill.icon = icon;
        fill.starRating = 4.5;
        // The 16:9 ratio drives the portrait media height checked in layoutFollowsSourceAndIcon.
        fill.aspectRatio = 16f / 9f;
        return fill;
    }

    /** Loads and shows one ad of this fill; returns the shown ad view. */
    private NativeAdView show(AdInventory.Fill fill) {
        AdInventory.put("native-unit", fill);
        ad.load("native-unit");
        // Idling for zero time runs only tasks already due, which is enough for the load answer
        // the stub posted.
        idle(Duration.ZERO);
        ad.show();
        return shownView();
    }

    private NativeAdView shownView() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The container is null only when the content frame has no children, in which case
        // shownView returns null.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        return container == null ? null : (NativeAdView) container.getChildAt(0);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static ConstraintLayout.LayoutParams params(View root, int id) {
        return (ConstraintLayout.LayoutParams) root.findViewById(id).getLayoutParams();
    }

    /** Which of the three layouts the view was inflated from. */
    private static String layoutOf(View root) {
        // Tells the layouts apart by constraints: media placed below the call-to-action marks
        // media_bottom, otherwise a title constrained to the parent's start marks media_top_site,
        // and anything else is media_top.
        if (params(root, R.id.native_ad_media).topToBottom == R.id.native_ad_action) {
            return "media_bottom";
        }
        return params(root, R.id.native_ad_title).startToStart == ConstraintLayout.LayoutParams.PARENT_ID
                ? "media_top_site" : "media_top";
    }

    @Test
    public void loadShowCountdownClose() throws Exception {
        View view = show(fill("AdMob Network", true));
        // For native ads revenue is expected before show, the reverse of the banner and
        // interstitial order.
        assertEquals(Arrays.asList("ready", "revenue", "show"), listener.events);
        AdmobRevenue revenue = (AdmobRevenue) listener.lastRevenueInfo;
        assertEquals("native-unit", revenue.getAdUnitId());
        // The revenue info carries the unit id and the response whose loaded adapter names the ad
        // source.
        assertEquals("AdMob Network", revenue.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
        assertEquals("Headline", ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.native_ad_action)).getText().toString());

        TextView countdown = view.findViewById(R.id.native_dis_time);
        View close = view.findViewById(R.id.native_ad_close);
        // The default countdown is three seconds: each second the label drops by one while close
        // stays gone, and after the third second the label hides and close appears.
        for (String seconds : new String[]{"3", "2", "1"}) {
            assertEquals(seconds, countdown.getText().toString());
            assertEquals(View.GONE, close.getVisibility());
            idle(Duration.ofSeconds(1));
        }
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());

        JSONObject info = new JSONObject(ad.getAdInfo());
        assertEquals(3.0, info.getDouble("ad_revenue"), 1e-9);
        assertEquals("Native A", info.getString("ad_display_name"));
        close.performClick();
        // A second click on close must not add a second close event.
        close.performClick();
        assertEquals(Arrays.asList("ready", "revenue", "show", "close"), listener.events);
        // After close either the ad view is detached from its container or the container from the
        // content frame.
        assertTrue(view.getParent() == null || ((View) view.getParent()).getParent() == null);
    }

    @Test
    public void showingAgainRestartsTheCountdown() {
        // Shows, lets half a second pass, hides, then loads and shows anew and shows once more;
        // close must still be hidden at 2.9 s and visible at 3.0 s, so every show restarts a full
        // three-second countdown instead of continuing the earlier one.
        show(fill("AdMob Network", true));
        idle(Duration.ofMillis(500));
        ad.hide();
        show(fill("AdMob Network", true));
        ad.show();
        View view = shownView();
        idle(Duration.ofMillis(2900));
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_close).getVisibility());
        idle(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad_close).getVisibility());
    }

    @Test
    public void layoutFollowsSourceAndIcon() {
        // Meta Audience Network gets media_bottom, Liftoff with an icon gets media_top, and
        // Liftoff without an icon gets media_top_site with the icon view gone.
        assertEquals("media_bottom", layoutOf(show(fill("Meta Audience Network", false))));
        ad.hide();
        assertEquals("media_top", layoutOf(show(fill("Liftoff", true))));
        ad.hide();
        View site = show(fill("Liftoff", false));
        assertEquals("media_top_site", layoutOf(site));
        assertEquals(View.GONE, site.findViewById(R.id.native_ad_icon).getVisibility());
        // Portrait media fills the width at the ad's aspect ratio.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Worked example: on a 320 px wide screen the expected height is (int) (320 / 1.777...) =
        // 180.
        assertEquals((int) (width / (16f / 9f)), params(site, R.id.native_ad_media).height);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesMediaTopSizedToTheScreenHeight() {
        // In landscape even an iconless Liftoff ad gets media_top, with media height equal to the
        // screen height less 70 dp.
        View view = show(fill("Liftoff", false));
        assertEquals("media_top", layoutOf(view));
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(height - BaseUtils.dp2px(activity, 70), params(view, R.id.native_ad_media).height);
    }

    @Test
    public void closeStyleComesFromTheHostStyleString() {
        // The first field sets a five-second countdown, and this string puts a 20 dp close button
        // on the left that appears only when the countdown ends.
        SDKManager.getInstance().setAdNativeInterStyle("5;0;0;0");
        View view = show(fill("Liftoff", true));
        assertEquals("5", ((TextView) view.findViewById(R.id.native_dis_time)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_close).getVisibility());
        View left = view.findViewById(R.id.native_ad_close_left);
        assertEquals(BaseUtils.dp2px(activity, 20), left.getLayoutParams().width);
        idle(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, left.getVisibility());
        ad.hide();

        // An admob source always closes on the right.
        view = show(fill("AdMob Network", true));
        // Waiting out the style's five seconds brings up the right-side close for the admob
        // source.
        idle(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad_close).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_close_left).getVisibility());
        ad.hide();

        // Another field count falls back to the defaults: 3 seconds, on the right.
        SDKManager.getInstance().setAdNativeInterStyle("1;0");
        view = show(fill("Liftoff", true));
        assertEquals("3", ((TextView) view.findViewById(R.id.native_dis_time)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_close_left).getVisibility());
        ad.hide();
        // Clearing the events lets the next assertion see only the callbacks of the last load and
        // show.
        listener.events.clear();

        // A field that is no number hides the ad before it is bound.
        SDKManager.getInstance().setAdNativeInterStyle("a;0;0;0");
        show(fill("Liftoff", true));
        // Ready then close, with no revenue or show, so a malformed style ends the showing right
        // after the load succeeded.
        assertEquals(Arrays.asList("ready", "close"), listener.events);
    }

    @Test
    public void clickOnAnAssetClosesTheAd() {
        View view = show(fill("Liftoff", true));
        // Clicking any asset, here the body, reports a click followed by a close.
        view.findViewById(R.id.native_ad_body).performClick();
        assertEquals(Arrays.asList("ready", "revenue", "show", "click", "close"), listener.events);
    }

    @Test
    public void failedLoadReleasesTheHiddenAd() {
        // Shows a Liftoff ad, hides it, then makes a failing load; clicks on the old view must no
        // longer reach the listener, so the failed load let go of the earlier ad.
        View old = show(fill("Liftoff", true));
        ad.hide();
        ad.load("missing-unit");
        idle(Duration.ZERO);
        listener.events.clear();
        old.findViewById(R.id.native_ad_body).performClick();
        assertEquals(Collections.emptyList(), listener.events);
    }

    @Test
    public void unfilledLoadFailsAndShowDoesNothing() {
        ad.load("missing-unit");
        idle(Duration.ZERO);
        // Show after a failed load must add no event at all, not even a close.
        ad.show();
        assertEquals(Collections.singletonList("failed: Native ad is load fail msg :" + AdInventory.NO_FILL), listener.events);
    }
}
