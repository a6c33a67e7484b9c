/*
 * Loads an AdMob banner for a placement id, puts its view in a container made on the first show,
 * and reports load, paid, click and close events to targetListener. init reads an optional
 * position and height from config. load picks a size by orientation and keeps the loaded ad. show
 * builds the container when there is none, attaches callbacks and inserts the ad view. hide
 * destroys both the ad and the container. load must succeed before show, or show only creates an
 * empty container.
 */
package com.ey.sdk.ad.admob;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ey.sdk.base.common.log.Log;
import com.ey.sdk.base.common.utils.AdUtils;
import com.ey.sdk.base.common.utils.BaseUtils;
import com.ey.sdk.base.plugins.ad.base.IBBaseAd;
import com.ey.sdk.base.service.SDKManager;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import org.json.JSONObject;

/**
 * Admob banner ad for the EY SDK ad plugin.
 */
public class AdmobBannerAd extends IBBaseAd {
    /**
     * Set by a successful load and cleared by hide, so a show after hide has nothing to attach
     * until load runs again.
     */
    private BannerAd bannerAd;
    private AdSize adSize;
    /**
     * Default position, replaced by init config and, at show time, by a non-empty position from
     * SDKManager.
     */
    private String bannerPos = AdUtils.POS_BOTTOM;
    /**
     * Height in dp, used both for the portrait adaptive ad size and for the portrait container
     * height.
     */
    private int bannerHeight = 60;
    /**
     * Kept from the last successful load so getAdInfo can name the serving ad source; null after a
     * failed load.
     */
    private ResponseInfo responseInfo;

    @Override
    public void init(Context context, JSONObject extra) {
        // The has() checks leave the defaults in place when a key is absent from extra.
        if (extra.has("banner_pos")) {
            bannerPos = extra.optString("banner_pos");
        }
        if (extra.has("banner_height")) {
            bannerHeight = extra.optInt("banner_height");
        }
    }
    @Override
    public void load(String posId) {
        // A call made while a request is pending returns before adPosId changes, so the pending
        // request's id is kept.
        if(loading){
            Log.w("BannerAd is already loading. ignored");
            return;
        }

        adPosId = posId;
        Log.d("BannerAd load begin. admob posId:" + adPosId);
        loading = true;
        ready = false;

        if (TextUtils.isEmpty(adPosId)) {
            Log.w("BannerAd ==================================  posId is empty");
            // Clears loading before returning, so a later call with a valid id is not rejected by
            // the loading guard.
            loading = false;
            return;
        }

        if(BaseUtils.isLandscape(mActivity)) {
            // Landscape uses the fixed BANNER size, which matches the 320 by 50 dp container that
            // show builds in landscape.
            adSize = AdSize.BANNER;
        } else {
            // Inline adaptive banner sized to the screen width in dp and the configured height.
            int adWidth = BaseUtils.px2dip(mActivity,
                    mActivity.getResources().getDisplayMetrics().widthPixels);

            // For example, a screen 360 dp wide with bannerHeight 60 requests a 360 by 60 inline
            // adaptive banner.
            adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, bannerHeight);
        }

        Log.d("BannerAd load size :" + adSize);

        BannerAdRequest adRequest = new BannerAdRequest.Builder(posId, adSize).build();

        // Both callbacks clear loading. Success sets ready and keeps the ad for show, and failure
        // passes the error message on.
        BannerAd.load(adRequest, new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                loading = false;
                ready = true;
                bannerAd = ad;
                responseInfo = bannerAd.getResponseInfo();
                if (targetListener != null) {
                    targetListener.onAdReady();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                ready = false;
                responseInfo = null;
                if (targetListener != null) {
                    targetListener.onAdFailed("BannerAd ad is load fail msg : " + error.getMessage());
                }
            }
        });
    }

    @Override
    public void show() {
        // The container is built once and reused across show calls until hide removes it.
        if (mContainer == null) {
            if (!TextUtils.isEmpty(SDKManager.getInstance().getBannerPos())) {
                bannerPos = SDKManager.getInstance().getBannerPos();
            }

            mContainer = AdUtils.generateBannerViewContainer(mActivity, bannerPos);
            mContainer.setBackgroundColor(Color.WHITE);
            // Landscape fixes the container at 320 by 50 dp for AdSize.BANNER, while portrait
            // keeps the generated width and applies bannerHeight.
            if (BaseUtils.isLandscape(mActivity)) {
                ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
                lp.width = BaseUtils.dp2px(mActivity, 320);
                lp.height = BaseUtils.dp2px(mActivity, 50);
                mContainer.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
                lp.height = BaseUtils.dp2px(mActivity, bannerHeight);
                mContainer.setLayoutParams(lp);
            }
        }

        if (bannerAd != null) {

            // Callbacks are attached at show time, so paid and click events are reported only for
            // an ad that has been placed in the container.
            bannerAd.setAdEventCallback(new BannerAdEventCallback() {
                @Override
                public void onAdPaid(AdValue adValue) {
                    // A paid event doubles as the impression, so onAdShow is sent with the
                    // revenue. For example, 2500 micros gives a revenue of 0.0025.
                    ready = false;
                    revenue = adValue.getValueMicros() / 1_000_000.0;
                    if (targetListener != null && bannerAd != null) {
                        targetListener.onAdShow();
                        targetListener.onAdRevenue(adValue, null);
                    }
                }

                @Override
                public void onAdClicked() {
                    ready = false;
                    if (targetListener != null) {
                        targetListener.onAdClick();
                    }

                }
            });
            bannerAd.setBannerAdRefreshCallback(new BannerAdRefreshCallback() {
                @Override
                public void onAdRefreshed() {
                    Log.d("BannerAd ================================= refresh");
                }

                @Override
                public void onAdFailedToRefresh(LoadAdError loadAdError) {
                    Log.d("BannerAd ================================= refresh failed");
                }
            });
            // Clearing the container first leaves one ad view when show is called again.
            mContainer.removeAllViews();
            mContainer.addView(bannerAd.getView(mActivity));
        }
    }

    @Override
    public void hide() {
        // Does nothing if the banner was never shown. Otherwise it destroys the ad, so the next
        // show needs a fresh load, and it reports onAdClose.
        if (mContainer != null) {
            revenue = 0;
            ready = false;
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }

            mContainer.removeAllViews();
            AdUtils.destroySelf(mContainer);
            mContainer = null;
            if (targetListener != null) {
                targetListener.onAdClose();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad but leaves the container and the bannerAd reference in place.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public String getAdInfo() {

        // A JSON error is printed, and the string holds whatever keys were already set.
        try {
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
