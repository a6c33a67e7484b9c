/*
 * Loads and shows AdMob interstitials for a placement id, either directly or through the shared
 * AdmobPreload cache. SDKManager's preload flag for the IntersVideo type picks the path. load,
 * isReady and show each check that flag, so all three follow the same path. With preload on, load
 * queues the id, isReady asks the cache and show takes a cached ad. With it off, this instance
 * loads and holds the ad itself. show attaches callbacks that pass click, show, close and revenue
 * events to targetListener.
 */
package com.ey.sdk.ad.admob;

import com.ey.sdk.base.common.log.Log;
import com.ey.sdk.base.plugins.ad.base.IBBaseAd;
import com.ey.sdk.base.plugins.ad.cons.AdInstType;
import com.ey.sdk.base.service.SDKManager;
import com.google.android.gms.ads.AdFormat;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import org.json.JSONObject;

/**
 * Admob interstitial ad for the EY SDK ad plugin.
 */
public class AdmobInterstitialAd extends IBBaseAd {

    private InterstitialAd interstitialAd;
    private ResponseInfo responseInfo;

    @Override
    public void load(String posId) {

        adPosId = posId;

        if (SDKManager.getInstance().getPreloadFlag(AdInstType.IntersVideo.getAdInstType())) {
            // loading is set only when the cache has no ad for this id, and the callback clears it
            // whatever the queued load's result.
            if (AdmobPreload.getInstance().isNotHaveAd(adPosId)) {
                loading = true;
            }
            AdmobPreload.getInstance().pushLoadId(AdFormat.INTERSTITIAL, posId, loaded -> loading = false);
        } else {
            Log.d("InterstitialAd load begin. admob posId:" + adPosId);
            // Direct path: the ad is held in this instance, and the callbacks below keep loading
            // and ready in step with the request.
            loading = true;
            ready = false;
            AdRequest adRequest = new AdRequest.Builder(posId).build();
            InterstitialAd.load(adRequest, new AdLoadCallback<InterstitialAd>() {
                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    loading = false;
                    ready = true;
                    interstitialAd = loadedAd;
                    responseInfo = interstitialAd.getResponseInfo();
                    if (targetListener != null) {
                        targetListener.onAdReady();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loading = false;
                    ready = false;
                    interstitialAd = null;
                    responseInfo = null;
                    if (targetListener != null) {
                        targetListener.onAdFailed("InterstitialAd ad is load fail msg : " + error.getMessage());
                    }

                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Uses the same flag as load, so readiness comes from wherever the ad was loaded.
        if (SDKManager.getInstance().getPreloadFlag(AdInstType.IntersVideo.getAdInstType())) {
            return AdmobPreload.getInstance().isReady(AdFormat.INTERSTITIAL, adPosId);
        } else {
            return ready;
        }

    }

    @Override
    public void show() {
        if (SDKManager.getInstance().getPreloadFlag(AdInstType.IntersVideo.getAdInstType())) {
            // If the cache has nothing for this id, any interstitialAd already held from an
            // earlier load or poll is shown instead.
            InterstitialAd ad = AdmobPreload.getInstance().pollInterstitialAd(adPosId);
            if (ad != null) {
                interstitialAd = ad;
            }
        }

        if (interstitialAd != null) {
            // Refreshed here because a cached ad never passes through the direct load callback, so
            // getAdInfo would otherwise describe an older ad.
            responseInfo = interstitialAd.getResponseInfo();
            interstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                @Override
                public void onAdClicked() {
                    if (targetListener != null) {
                        targetListener.onAdClick();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Revenue is reset on dismissal, so getAdInfo after close reports 0 until the
                    // next paid event.
                    revenue = 0;
                    ready = false;
                    if (targetListener != null) {
                        targetListener.onAdClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                    // A failed show is reported as a close, so the caller gets the same end event
                    // as after a dismissal.
                    ready = false;
                    if (targetListener != null) {
                        targetListener.onAdClose();
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdPaid(AdValue adValue) {
                    // Micros are converted to currency units, for example 1500000 micros gives
                    // 1.5.
                    revenue = adValue.getValueMicros() / 1_000_000.0;
                    if (targetListener != null) {
                        targetListener.onAdRevenue(adValue, null);
                    }
                    Log.i("InterstitialAd revenue ============================= value:" + String.format("%.10f", revenue) + " code:" + adValue.getCurrencyCode());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing ready on show means isReady on the direct path stays false until
                    // another load succeeds.
                    ready = false;
                    if (targetListener != null) {
                        targetListener.onAdShow();
                    }
                }
            });


            interstitialAd.show(mActivity);
        }

    }

    @Override
    public String getAdInfo() {

        try {
            // Creates the JSON object when the base class has not set one.
            if (adInfoJson == null) {
                adInfoJson = new JSONObject();
            }
            adInfoJson.putOpt("ad_plug_name", "admob");
            adInfoJson.putOpt("ad_revenue", revenue);
            adInfoJson.putOpt("ad_idea", adPosId);
            if (responseInfo != null) {
                adInfoJson.putOpt("ad_channel", responseInfo.getLoadedAdSourceResponseInfo().getName());
                adInfoJson.putOpt("ad_channel_idea_pos", responseInfo.getLoadedAdSourceResponseInfo().getId());
                adInfoJson.putOpt("ad_display_name", responseInfo.getLoadedAdSourceResponseInfo().getInstanceName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfoJson.toString();


    }
}
