/* Stand-in for the Google Mobile Ads SDK (newer API); answers from adserver.AdInventory. */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import adserver.AdInventory;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

/** A loaded interstitial: shows once, as a plain full-screen dialog. */
public class InterstitialAd {
    private final AdInventory.Fill fill;
    private final ResponseInfo responseInfo;
    private InterstitialAdEventCallback adEventCallback;
    private boolean shown;

    private InterstitialAd(AdInventory.Fill fill) {
        this.fill = fill;
        responseInfo = new ResponseInfo(fill);
    }

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        AdInventory.request(request.getAdUnitId(), fill -> {
            if (fill == null) {
                callback.onAdFailedToLoad(new LoadAdError(AdInventory.NO_FILL));
            } else {
                callback.onAdLoaded(new InterstitialAd(fill));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setAdEventCallback(InterstitialAdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    public void show(Activity activity) {
        InterstitialAdEventCallback callback = adEventCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new FullScreenContentError("The ad has already been shown."));
            }
            return;
        }
        shown = true;
        // This stub shows a plain coloured full-screen dialog, unlike the SDK, which displays the
        // ad's creative.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View content = new View(activity);
        content.setBackgroundColor(Color.rgb(0, 137, 123));
        dialog.setContentView(content);
        if (callback != null) {
            content.setOnClickListener(v -> callback.onAdClicked());
            dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        }
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdPaid(new AdValue(fill.valueMicros, fill.currency));
        }
    }
}
