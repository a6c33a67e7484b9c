/* Stand-in for the host SDK's screen helpers (the program that loads this plugin). */
package com.ey.sdk.base.common.utils;

import android.content.Context;
import android.content.res.Configuration;

public class BaseUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
