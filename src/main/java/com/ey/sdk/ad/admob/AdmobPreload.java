package com.ey.sdk.ad.admob;

import com.ey.sdk.base.common.log.Log;
import com.google.android.gms.ads.AdFormat;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Admob interstitials loaded ahead of show, one buffered per posId, for when the host's preload
 * flag is on.
 */
public class AdmobPreload {
    private static final AdmobPreload INSTANCE = new AdmobPreload();

    private final Map<String, InterstitialAd> interstitialAds = new HashMap<>();

    /** Who waits on each posId that is loading. */
    private final Map<String, List<Consumer<Boolean>>> loadingCallbacks = new HashMap<>();

    public static AdmobPreload getInstance() {
        return INSTANCE;
    }

    /**
     * Loads an interstitial for posId unless one is buffered or loading, then calls back with
     * whether an ad is buffered.
     */
    public void pushLoadId(AdFormat adFormat, String posId, Consumer<Boolean> callback) {
        if (interstitialAds.containsKey(posId)) {
            callback.accept(true);
            return;
        }
        List<Consumer<Boolean>> callbacks = loadingCallbacks.get(posId);
        if (callbacks != null) {
            callbacks.add(callback);
            return;
        }
        callbacks = new ArrayList<>();
        callbacks.add(callback);
        loadingCallbacks.put(posId, callbacks);
        Log.d("AdmobPreload load begin. format:" + adFormat + " posId:" + posId);
        InterstitialAd.load(new AdRequest.Builder(posId).build(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAds.put(posId, ad);
                onLoadEnd(posId, true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.w("AdmobPreload load fail posId:" + posId + " msg:" + error.getMessage());
                onLoadEnd(posId, false);
            }
        });
    }

    private void onLoadEnd(String posId, boolean loaded) {
        for (Consumer<Boolean> callback : loadingCallbacks.remove(posId)) {
            callback.accept(loaded);
        }
    }

    public boolean isNotHaveAd(String posId) {
        return !interstitialAds.containsKey(posId);
    }

    public boolean isReady(AdFormat adFormat, String posId) {
        return !isNotHaveAd(posId);
    }

    /**
     * Hands out the buffered ad for posId and forgets it; null when none is buffered.
     */
    public InterstitialAd pollInterstitialAd(String posId) {
        return interstitialAds.remove(posId);
    }
}
