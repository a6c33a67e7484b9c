/* Stand-in for the host SDK's ad container helpers (the program that loads this plugin). */
package com.ey.sdk.base.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Adds a FrameLayout over the activity's content, full-screen or a banner strip at the bottom for
 * POS_BOTTOM, else top; destroySelf detaches a view.
 */
public class AdUtils {
    public static final String POS_BOTTOM = "bottom";

    public static ViewGroup generateBannerViewContainer(Activity activity, String pos) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, POS_BOTTOM.equals(pos) ? Gravity.BOTTOM : Gravity.TOP);
        return addContainer(activity, lp);
    }

    public static ViewGroup generateFullViewContainer(Activity activity) {
        return addContainer(activity, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static ViewGroup addContainer(Activity activity, FrameLayout.LayoutParams lp) {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, lp);
        return container;
    }

    public static void destroySelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
