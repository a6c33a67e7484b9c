package com.ey.sdk.ad.admob;

import com.google.android.gms.ads.ResponseInfo;

/**
 * What the plugin hands the host beside a paid event: the ad unit and the response that paid.
 */
public class AdmobRevenue {
    private String adUnitId;
    private ResponseInfo responseInfo;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }
}
