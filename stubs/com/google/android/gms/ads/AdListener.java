/* Stand-in for the Google Mobile Ads SDK (classic API); answers from adserver.AdInventory. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
