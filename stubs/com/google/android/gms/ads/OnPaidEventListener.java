/* Stand-in for the Google Mobile Ads SDK (classic API); answers from adserver.AdInventory. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
