/* Stand-in for the Google Mobile Ads SDK (classic API); answers from adserver.AdInventory. */
package com.google.android.gms.ads;

import adserver.AdInventory;

/** The ad source that filled the request. */
public class AdapterResponseInfo {
    private final AdInventory.Fill fill;

    AdapterResponseInfo(AdInventory.Fill fill) {
        this.fill = fill;
    }

    public String getAdSourceName() {
        return fill.sourceName;
    }

    public String getAdSourceInstanceId() {
        return fill.sourceId;
    }

    public String getAdSourceInstanceName() {
        return fill.instanceName;
    }
}
