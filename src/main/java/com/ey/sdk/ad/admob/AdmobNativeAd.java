/*
 * Loads an AdMob native ad through AdLoader and shows it as a half-screen overlay whose close
 * button appears only after a countdown. load() sets the loading and ready flags, and the loader
 * callbacks store the NativeAd and its ResponseInfo and then notify targetListener. show()
 * registers the paid-event listener, creates the container once and passes the ad to renderAd.
 * renderAd picks a layout by the serving source name and orientation, binds the assets, sizes the
 * media view and starts a one-second countdown on the main-looper handler. hide() clears the
 * container and the ready flag so that a new load is accepted; the ad object is destroyed only
 * when a newer one replaces it, when a load fails, or in onDestroy.
 */
package com.ey.sdk.ad.admob;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ey.sdk.base.common.log.Log;
import com.ey.sdk.base.common.utils.AdUtils;
import com.ey.sdk.base.common.utils.BaseUtils;
import com.ey.sdk.base.model.NativeStyle;
import com.ey.sdk.base.plugins.ad.base.IBBaseAd;
import com.ey.sdk.base.service.SDKManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.json.JSONObject;

/**
 * 【广告】Admob原生广告
 */
public class AdmobNativeAd extends IBBaseAd {
    /**
     * Ad most recently delivered by the loader; show(), renderAd and the source-name checks all
     * read this field.
     */
    private NativeAd nativeAd;

    private TextView countdownView;

    private NativeAdView nativeAdView;

    private View closeView;//关闭按钮

    private NativeStyle nativeStyle;

    /**
     * Built lazily and reused by getAdInfo, so each call overwrites the same keys in one object.
     */
    private JSONObject adInfo = null;

    /**
     * Set when a load succeeds and cleared when a load starts or fails; getAdInfo adds the channel
     * keys only while it is set.
     */
    private ResponseInfo responseInfo;

    /**
     * Seconds left before the close view appears; renderAd resets it to at least 3 on each render.
     */
    private int countdown = 5;//广告倒计时

    /**
     * Height in dp kept for the non-media part of the layout; it is a field because the global
     * layout listener reads it after renderAd returns.
     */
    private int heightDp = 160;

    /**
     * Bound to the main looper so countdown ticks update views on the UI thread.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());


    @Override
    public String getAdInfo() {
        if(adInfo==null) adInfo = new JSONObject();
        try {
            adInfo.putOpt("ad_plug_name","admob");
            adInfo.putOpt("ad_revenue",revenue);

            // Channel, placement and display-name keys are added only after a successful load; any
            // exception while filling them is caught, and the JSON built so far is still returned.
            if(responseInfo!=null){
                adInfo.putOpt("ad_channel",responseInfo.getLoadedAdapterResponseInfo().getAdSourceName());
                adInfo.putOpt("ad_idea",adPosId);
                adInfo.putOpt("ad_channel_idea_pos",responseInfo.getLoadedAdapterResponseInfo().getAdSourceInstanceId());
                adInfo.putOpt("ad_display_name",responseInfo.getLoadedAdapterResponseInfo().getAdSourceInstanceName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return adInfo.toString();
    }

    @Override
    public void hide() {
        // Acts only while a container exists, so repeated calls report onAdClose once per shown
        // overlay.
        if (mContainer != null) {
            revenue = 0.0;
            // Clearing ready lets load() accept a new request; the NativeAd itself stays held
            // until the next load result or onDestroy.
            ready = false;
            mContainer.removeAllViews();
            AdUtils.destroySelf(mContainer);
            mContainer=null;
            if (targetListener != null) {
                targetListener.onAdClose();
            }
        }
    }

    @Override
    public void load(String adPosId) {
        // A second call while a request is in flight, or while an unshown or unhidden ad is ready,
        // is dropped, so at most one request runs per instance.
        if (loading) {
            Log.w("NativeAd is already loading. ignored");
            return;
        }
        if (ready) {
            Log.w("NativeAd is already loaded. ignored");
            return;
        }

        this.adPosId = adPosId;

        Log.d("NativeAd load begin. admob posId:" + this.adPosId);

        loading = true;
        ready = false;
        responseInfo=null;


        // Builds one request that delivers the ad to the loaded listener, reports clicks and
        // failures through the AdListener, and places the AdChoices icon top-left.
        AdLoader adLoader = new AdLoader.Builder(mActivity,adPosId).
                forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.i("native load platform ============================= "+nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName());
                loading = false;
                ready = true;

                // The previous ad is destroyed before the field is overwritten, so only one
                // NativeAd is held at a time.
                if(AdmobNativeAd.this.nativeAd != null){
                    AdmobNativeAd.this.nativeAd.destroy();
                }

                AdmobNativeAd.this.nativeAd = nativeAd;
                responseInfo=nativeAd.getResponseInfo();
                if (targetListener != null) {
                    targetListener.onAdReady();
                }
            }
        }).withAdListener(new AdListener() {


            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                if (targetListener != null) {
                    targetListener.onAdClick();
                }
                // A click is reported first, then the overlay is closed.
                hide();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                ready = false;
                responseInfo=null;
                // Destroys and clears the held ad so show() does nothing after a failed load.
                if(nativeAd != null){
                    nativeAd.destroy();
                }
                nativeAd=null;
                if (targetListener != null) {
                    targetListener.onAdFailed("Native ad is load fail msg :"+loadAdError.getMessage());
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build()).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Reads the style string as delay;size;position;adSize; for example "5;0;0;1" gives a 5 s
     * delay, small close view, left position and adSize 1. Any other part count falls back to the
     * defaults below, and a non-numeric part throws, which renderAd catches before it calls
     * hide().
     */
    public void loadCloseStyle(){
        if(nativeStyle==null){
            nativeStyle=new NativeStyle();
        }
        //格式：关闭倒计时秒数;size（0小，1大）;位置（0左1右）;adSize
        String adStyle = SDKManager.getInstance().getAdNativeInterStyle();
        Log.d("NativeAd style =========================== "+adStyle);
        String[] split = adStyle.split(";");
        if(split.length==4){
            nativeStyle.setDelayTime(Integer.parseInt(split[0]));
            nativeStyle.setSize(Integer.parseInt(split[1]));
            nativeStyle.setPosition(Integer.parseInt(split[2]));
            nativeStyle.setAdSize(Integer.parseInt(split[3]));
        }else{
            // Defaults: 3 s delay, close view on the right, large size, adSize 0.
            nativeStyle.setDelayTime(3);
            nativeStyle.setPosition(1);
            nativeStyle.setSize(1);
            nativeStyle.setAdSize(0);
        }

    }

    @Override
    public void onDestroy() {
        if(nativeAd != null){
            nativeAd.destroy();
        }
    }

    @Override
    public void show() {
        Log.d("NativeAd begin ==================== show");
        // Without a loaded ad, show() does nothing and onAdShow is not reported.
        if (nativeAd != null) {
            //获取 revenue
            nativeAd.setOnPaidEventListener(adValue -> {
                // Value arrives in micros, so 1,500,000 becomes 1.5 in the currency given by the
                // ad value.
                revenue= adValue.getValueMicros() / 1E06;
                if(targetListener!=null){
                    AdmobRevenue admobRevenue=new AdmobRevenue();
                    admobRevenue.setAdUnitId(adPosId);
                    admobRevenue.setResponseInfo(nativeAd.getResponseInfo());
                    targetListener.onAdRevenue(adValue,admobRevenue);
                }

                Log.i("NativeAd revenue ============================= value:" + String.format("%.10f",revenue)
                        + " code:"+adValue.getCurrencyCode());
            });

            // The container is created once and reused across shows until hide() clears it.
            if (mContainer == null) {
                mContainer = AdUtils.generateFullViewContainer(mActivity);
                mContainer.setBackgroundResource(R.drawable.half_ad_bg);
                // A clickable backdrop takes taps that fall outside the ad instead of passing them
                // on.
                mContainer.setClickable(true);
            }

            renderAd(nativeAd);
        }
    }

    /**
     * 显示一个原生广告
     *
     * @param nativeAd 原生广告
     */
    private void renderAd(NativeAd nativeAd) {

        try {

            LayoutInflater inflater = LayoutInflater.from(mActivity);

            if (nativeAdView != null) {
                nativeAdView.removeAllViews();
            }
            // Admob or Meta sources get the media-bottom layout; other sources get media-top in
            // landscape, and in portrait media-top only when an icon drawable exists, otherwise
            // the top_site variant.
            if(isAdmobOrMeta()){
                nativeAdView = (NativeAdView) inflater.inflate(R.layout.native_half_media_bottom, null);
            }else {
                if(BaseUtils.isLandscape(mActivity)){
                    nativeAdView = (NativeAdView) inflater.inflate(R.layout.native_half_media_top, null);
                }else{
                    nativeAdView = (NativeAdView) inflater.inflate(hasIcon(nativeAd) ? R.layout.native_half_media_top : R.layout.native_half_media_top_site, null);

                }
            }


            //默认设置
            MediaView mediaView = nativeAdView.findViewById(R.id.native_ad_media);
            MediaContent mediaContent = nativeAd.getMediaContent();
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(mediaContent);
            nativeAdView.setMediaView(mediaView);

            // Set other ad assets.
            NativeAd.Image icon = nativeAd.getIcon();
            ImageView iconView = nativeAdView.findViewById(R.id.native_ad_icon);

            // The icon view is registered with the ad view only when a drawable exists; otherwise
            // it is removed from the layout.
            if(icon != null && icon.getDrawable() != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon.getDrawable());
                nativeAdView.setIconView(iconView);
            } else {
                iconView.setVisibility(View.GONE);
                Log.d("NativeAd icon =========================== miss");
            }

            TextView titleView = nativeAdView.findViewById(R.id.native_ad_title);
            if(nativeAd.getHeadline() != null) {
                titleView.setText(nativeAd.getHeadline());
                nativeAdView.setHeadlineView(titleView);
            } else {
                titleView.setVisibility(View.INVISIBLE);
                Log.d("NativeAd title =========================== miss");
            }
            TextView body = nativeAdView.findViewById(R.id.native_ad_body);
            if(body !=null) {
                // Some layouts have no body view, so the null check skips binding for them.
                if(!TextUtils.isEmpty(nativeAd.getBody())) {
                    body.setText(nativeAd.getBody());
                    nativeAdView.setBodyView(body);
                } else {
                    body.setVisibility(View.INVISIBLE);
                    Log.d("NativeAd body =========================== miss");
                }
            }
            TextView action = nativeAdView.findViewById(R.id.native_ad_action);

            if(nativeAd.getCallToAction() != null) {
                action.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(action);
            } else {
                action.setVisibility(View.INVISIBLE);
                Log.d("NativeAd action =========================== miss");
            }

            RatingBar ratingBar = nativeAdView.findViewById(R.id.native_ad_rating);
            if(ratingBar != null) {
                // A missing or zero rating still shows five stars but does not register the bar as
                // the ad's rating view.
                if (nativeAd.getStarRating() != null && nativeAd.getStarRating().floatValue() > 0) {
                    ratingBar.setRating(nativeAd.getStarRating().floatValue());
                    nativeAdView.setStarRatingView(ratingBar);
                } else {
                    ratingBar.setRating(5f);
                }
            }
            float aspectRatio = mediaContent.getAspectRatio();
            // A zero ratio is forced to 16:9 in landscape or for Admob; in portrait for other
            // sources it stays 0, and the media height is measured after layout instead.
            if(aspectRatio==0&&(BaseUtils.isLandscape(mActivity)||isAdmob())){
                aspectRatio=16f/9f;
            }

            // The style is read again on each render, so changes to the SDK setting apply to the
            // next show.
            loadCloseStyle();

            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();

            Log.i("NativeAd media aspectRatio ===================================== source:" + mediaContent.getAspectRatio() + ", now:" + aspectRatio+", other size:" + heightDp);
            ViewGroup.LayoutParams lp = null;
            if(BaseUtils.isLandscape(mActivity)){
                if(isAdmobOrMeta()){
                    heightDp=nativeStyle.getSize()==0?85:90;
                }else{
                    heightDp=60;
                }

                // Landscape example: with heightPixels 1080 and dp2px(100) returning 300, the
                // media is 780 px high and max(780 × 16/9 ≈ 1386, 0.6 × widthPixels) wide; the ad
                // view is centred and fills the full height minus 10 dp.
                int height = displayMetrics.heightPixels - BaseUtils.dp2px(mActivity, heightDp+10);
                int width = (int) Math.max(height * aspectRatio, displayMetrics.widthPixels * 0.6f);

                Log.i("NativeAd media size ===================================== width:" + width + ", height:" + height);
                ConstraintLayout.LayoutParams media_lp = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                media_lp.height = height;
                media_lp.width = width;
                mediaView.setLayoutParams(media_lp);
                lp = new FrameLayout.LayoutParams(width, displayMetrics.heightPixels - BaseUtils.dp2px(mActivity, 10));
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            } else{
                // Portrait reserve: 160 dp for Admob or Meta, 60 dp when there is no icon,
                // otherwise 130 dp.
                heightDp=isAdmobOrMeta() ? 160:!hasIcon(nativeAd)?60:130;

                if(aspectRatio>0) {
                    // Media fills the screen width at the ad's ratio, e.g. 1080 / 1.78 ≈ 607 px;
                    // if that exceeds the screen height minus the reserve, it is cut to the screen
                    // height minus the reserve plus 20 dp.
                    int mediaHeight = (int)(displayMetrics.widthPixels / aspectRatio);
                    Log.i("NativeAd size ===================================== height:" + (BaseUtils.dp2px(mActivity,heightDp) + mediaHeight)+", max height:" + displayMetrics.heightPixels);
                    if(mediaHeight > displayMetrics.heightPixels - BaseUtils.dp2px(mActivity,heightDp)){
                        mediaHeight = displayMetrics.heightPixels - BaseUtils.dp2px(mActivity,heightDp+20);
                    }
                    ConstraintLayout.LayoutParams media_lp = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                    media_lp.height = mediaHeight;
                    mediaView.setLayoutParams(media_lp);
                } else {
                    // The listener removes itself on the first layout pass, then caps the media
                    // height when the media plus reserve is taller than the screen.
                    mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int size = mediaView.getHeight() + BaseUtils.dp2px(mActivity,heightDp);
                            Log.i("NativeAd layout size ===================================== height:" + size + ", max height:" + displayMetrics.heightPixels);
                            if(size > displayMetrics.heightPixels) {
                                ConstraintLayout.LayoutParams media_lp = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                                media_lp.height = displayMetrics.heightPixels - BaseUtils.dp2px(mActivity,heightDp+20);

                                mediaView.setLayoutParams(media_lp);
                            }
                        }
                    });
                }
            }

            // Called after every asset view is registered, so the SDK attaches the ad to the
            // completed view.
            nativeAdView.setNativeAd(nativeAd);

            // Views from an earlier render are removed first, so the container holds one ad view.
            mContainer.removeAllViews();

            if(lp != null) {
                mContainer.addView(nativeAdView, lp);
            } else {
                mContainer.addView(nativeAdView);
            }
            if(targetListener != null) {
                targetListener.onAdShow();
            }

            VideoController videoController = mediaContent.getVideoController();

            // Callbacks only log; they are set only when the media has video.
            if(videoController.hasVideoContent()) {
                VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoStart() {
                        Log.d("NativeAd video =========================== start");
                    }

                    @Override
                    public void onVideoPlay() {
                        Log.d("NativeAd video =========================== play");

                    }

                    @Override
                    public void onVideoPause() {
                        Log.d("NativeAd video =========================== pause");
                    }

                    @Override
                    public void onVideoEnd() {
                        Log.d("NativeAd video =========================== end");
                    }
                };
                videoController.setVideoLifecycleCallbacks(callbacks);
            }

            //设置关闭自动样式
            if(isAdmobOrMeta()||isPangle()){
               // Admob, Meta and Pangle sources use only the right-hand close view, regardless of
               // the position setting.
               closeView=nativeAdView.findViewById(R.id.native_ad_close);
            }else{
                // Other sources pick the left or right close view from the style position and hide
                // the other one.
                View closeViewLeft=nativeAdView.findViewById(R.id.native_ad_close_left);
                View closeViewRight=nativeAdView.findViewById(R.id.native_ad_close);
                if(nativeStyle.getPosition()==0){
                    closeView=closeViewLeft;
                    closeViewRight.setVisibility(View.GONE);
                }else{
                    closeView=closeViewRight;
                    closeViewLeft.setVisibility(View.GONE);
                }
            }
            // The close view stays hidden until the countdown finishes; hide() is its only action.
            closeView.setVisibility(View.GONE);

            closeView.setOnClickListener(view -> {
                hide();
            });

            // Size 0 shrinks the close view to 20×20 dp; size 1 keeps the layout's size.
            if(nativeStyle.getSize()==0){
                ViewGroup.LayoutParams params = closeView.getLayoutParams();
                params.width=BaseUtils.dp2px(mActivity,20);
                params.height=BaseUtils.dp2px(mActivity,20);
                closeView.setLayoutParams(params);
            }

            // Delay is never below 3 s, so a setting of 1 still gives a 3-second countdown.
            countdown=Math.max(nativeStyle.getDelayTime(),3);
            countdownView=nativeAdView.findViewById(R.id.native_dis_time);
            countdownView.setText(String.format("%s", countdown));
            countdownView.setVisibility(View.VISIBLE);

            if(nativeStyle.getSize()==0){
                ViewGroup.LayoutParams params = countdownView.getLayoutParams();
                params.width=BaseUtils.dp2px(mActivity,20);
                params.height=BaseUtils.dp2px(mActivity,20);
                countdownView.setLayoutParams(params);
            }
            // A countdown left from an earlier render is cancelled, so only this one ticks.
            countdownHandler.removeCallbacksAndMessages(null);
            startCountdown();

        }catch (Exception e){
            e.printStackTrace();
            // Any failure while building the view closes the overlay and reports onAdClose if a
            // container exists.
            hide();
        }

    }

    private boolean isPangle() {
        // Matches "pangle" case-insensitively in the serving source name; returns false when there
        // is no response or adapter info.
        return nativeAd.getResponseInfo()!=null&&nativeAd.getResponseInfo().getLoadedAdapterResponseInfo()!=null&&
                nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName().toLowerCase().contains("pangle");
    }

    //倒计时结束后才显示关闭按钮
    private void startCountdown() {
        // Each tick lowers the count by one and schedules the next; starting at 5, the screen
        // shows 4, 3, 2 and 1, and the tick at 5 s hides the number and shows the close view.
        countdownHandler.postDelayed(() -> {
            // Ticks stop once hide() has cleared the container.
            if (mContainer != null) {
                if (countdown > 1) {
                    countdown--;
                    countdownView.setText(String.format("%s", countdown));

                    startCountdown();
                } else {
                    Log.d("NativeAd ======================== close time out");
                    countdownView.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);//时间结束，才能点击关闭
                }
            }
        }, 1000);
    }

    /**
     * True when the source name contains "meta" or "admob", in any case.
     */
    private boolean isAdmobOrMeta() {
        return isMeta()||isAdmob();
    }



    private boolean hasIcon(NativeAd nativeAd) {
        // Same test as the icon binding in renderAd: both the image and its drawable must be
        // present.
        return nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null;
    }

    private boolean isAdmob() {
        return nativeAd.getResponseInfo()!=null&&nativeAd.getResponseInfo().getLoadedAdapterResponseInfo()!=null&&
                nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName().toLowerCase().contains("admob");
    }

    private boolean isMeta() {
        return nativeAd.getResponseInfo()!=null&&nativeAd.getResponseInfo().getLoadedAdapterResponseInfo()!=null&&
                nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName().toLowerCase().contains("meta");
    }
}
