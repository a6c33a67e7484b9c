/* Stand-in for the host SDK's manager (the program that loads this plugin): what the host was configured with. */
package com.ey.sdk.base.service;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps host settings in one shared instance; a preload type counts as on only after
 * setPreloadFlag(type, true).
 */
public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();

    private String bannerPos = "";
    private final Set<String> preloadTypes = new HashSet<>();
    private String adNativeInterStyle = "";

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public String getBannerPos() {
        return bannerPos;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public boolean getPreloadFlag(String type) {
        return preloadTypes.contains(type);
    }

    public void setPreloadFlag(String type, boolean flag) {
        if (flag) {
            preloadTypes.add(type);
        } else {
            preloadTypes.remove(type);
        }
    }

    public String getAdNativeInterStyle() {
        return adNativeInterStyle;
    }

    public void setAdNativeInterStyle(String adNativeInterStyle) {
        this.adNativeInterStyle = adNativeInterStyle;
    }
}
