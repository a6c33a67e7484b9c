/* Stand-in for the host SDK's ad types (the program that loads this plugin). */
package com.ey.sdk.base.plugins.ad.cons;

public enum AdInstType {
    IntersVideo("IntersVideo");

    private final String adInstType;

    AdInstType(String adInstType) {
        this.adInstType = adInstType;
    }

    public String getAdInstType() {
        return adInstType;
    }
}
