/* Stand-in for the Google Mobile Ads SDK (newer API); answers from adserver.AdInventory. */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(LoadAdError error);
}
