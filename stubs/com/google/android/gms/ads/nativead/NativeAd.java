/* Stand-in for the Google Mobile Ads SDK (classic API); answers from adserver.AdInventory. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import adserver.AdInventory;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** A loaded native ad: its assets from the fill; NativeAdView reports its impression and clicks. */
public class NativeAd {
    private final AdInventory.Fill fill;
    private final ResponseInfo responseInfo;
    private final MediaContent mediaContent;
    private final Image icon;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public NativeAd(Context context, AdInventory.Fill fill, AdListener adListener) {
        this.fill = fill;
        this.adListener = adListener;
        responseInfo = new ResponseInfo(fill);
        mediaContent = new MediaContent(fill.aspectRatio, fill.video);
        // The icon is a flat colour in this stub, unlike the SDK, which gives the ad's own icon
        // image; it is null when the fill has none.
        icon = fill.icon ? new Image(new ColorDrawable(Color.rgb(67, 160, 71))) : null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Image getIcon() {
        return icon;
    }

    public String getHeadline() {
        return fill.headline;
    }

    public String getBody() {
        return fill.body;
    }

    public String getCallToAction() {
        return fill.callToAction;
    }

    public Double getStarRating() {
        return fill.starRating;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * This stub only drops the two listeners and releases nothing else.
     */
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }

    void recordImpression() {
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(fill.valueMicros, fill.currency));
        }
    }

    void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
