/* Stand-in for the Google Mobile Ads SDK (newer API); answers from adserver.AdInventory. */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import adserver.AdInventory;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

/** A loaded banner: a plain view of its size whose impression pays and whose click is reported. */
public class BannerAd {
    private final AdInventory.Fill fill;
    private final AdSize adSize;
    private final ResponseInfo responseInfo;
    private BannerAdEventCallback adEventCallback;
    /** Kept for refreshes; the stand-in server never refreshes a banner. */
    private BannerAdRefreshCallback bannerAdRefreshCallback;
    private View view;

    private BannerAd(AdInventory.Fill fill, AdSize adSize) {
        this.fill = fill;
        this.adSize = adSize;
        responseInfo = new ResponseInfo(fill);
    }

    public static void load(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        AdInventory.request(request.adUnitId, fill -> {
            if (fill == null) {
                callback.onAdFailedToLoad(new LoadAdError(AdInventory.NO_FILL));
            } else {
                callback.onAdLoaded(new BannerAd(fill, request.adSize));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setAdEventCallback(BannerAdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    public void setBannerAdRefreshCallback(BannerAdRefreshCallback bannerAdRefreshCallback) {
        this.bannerAdRefreshCallback = bannerAdRefreshCallback;
    }

    public View getView(Activity activity) {
        if (view == null) {
            // This stub makes a plain coloured view, unlike the SDK, which renders the ad's
            // creative.
            view = new View(activity);
            view.setBackgroundColor(Color.rgb(255, 193, 7));
            float density = activity.getResources().getDisplayMetrics().density;
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSize.width * density),
                    Math.round(adSize.height * density)));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean impressed;

                @Override
                public void onViewAttachedToWindow(View v) {
                    // Here the paid event comes the first time the view is attached while a
                    // callback is set, not on a measured on-screen impression as in the SDK.
                    if (!impressed && adEventCallback != null) {
                        impressed = true;
                        adEventCallback.onAdPaid(new AdValue(fill.valueMicros, fill.currency));
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(v -> {
                if (adEventCallback != null) {
                    adEventCallback.onAdClicked();
                }
            });
        }
        return view;
    }

    public void destroy() {
        adEventCallback = null;
        bannerAdRefreshCallback = null;
        view = null;
    }
}
