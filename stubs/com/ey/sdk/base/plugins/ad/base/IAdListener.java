/* Stand-in for the host SDK's ad listener (the program that loads this plugin). */
package com.ey.sdk.base.plugins.ad.base;

public interface IAdListener {
    void onAdReady();

    void onAdFailed(String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** adValue is either ad SDK's AdValue; revenueInfo an AdmobRevenue or null. */
    void onAdRevenue(Object adValue, Object revenueInfo);
}
