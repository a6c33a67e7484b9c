/* Stand-in for the Google Mobile Ads SDK (newer API); answers from adserver.AdInventory. */
package com.google.android.libraries.ads.mobile.sdk.common;

import adserver.AdInventory;

public class ResponseInfo {
    private final AdSourceResponseInfo loadedAdSourceResponseInfo;

    public ResponseInfo(AdInventory.Fill fill) {
        loadedAdSourceResponseInfo = new AdSourceResponseInfo(fill);
    }

    public AdSourceResponseInfo getLoadedAdSourceResponseInfo() {
        return loadedAdSourceResponseInfo;
    }

    /** The ad source that filled the request. */
    public static class AdSourceResponseInfo {
        private final AdInventory.Fill fill;

        AdSourceResponseInfo(AdInventory.Fill fill) {
            this.fill = fill;
        }

        public String getName() {
            return fill.sourceName;
        }

        public String getId() {
            return fill.sourceId;
        }

        public String getInstanceName() {
            return fill.instanceName;
        }
    }
}
