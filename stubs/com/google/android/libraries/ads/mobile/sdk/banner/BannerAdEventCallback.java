/* Stand-in for the Google Mobile Ads SDK (newer API); answers from adserver.AdInventory. */
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;

public interface BannerAdEventCallback {
    void onAdPaid(AdValue adValue);

    void onAdClicked();
}
