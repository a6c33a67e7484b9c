/* Stand-in for the Google Mobile Ads SDK (classic API); answers from adserver.AdInventory. */
package com.google.android.gms.ads;

import adserver.AdInventory;

public class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(AdInventory.Fill fill) {
        loadedAdapterResponseInfo = new AdapterResponseInfo(fill);
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
