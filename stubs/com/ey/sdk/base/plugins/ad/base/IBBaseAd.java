/* Stand-in for the host SDK's ad base class (the program that loads this plugin): the fields the ads use, plain defaults. */
package com.ey.sdk.base.plugins.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

public abstract class IBBaseAd {
    protected Activity mActivity;
    protected ViewGroup mContainer;
    protected String adPosId;
    protected boolean loading;
    protected boolean ready;
    protected double revenue;
    protected JSONObject adInfoJson = new JSONObject();
    protected IAdListener targetListener;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setListener(IAdListener listener) {
        targetListener = listener;
    }

    public void init(Context context, JSONObject extra) {
    }

    public abstract void load(String posId);

    public boolean isReady() {
        return ready;
    }

    public void show() {
    }

    public void hide() {
    }

    public void onDestroy() {
    }

    public String getAdInfo() {
        return adInfoJson.toString();
    }
}
