/* Stand-in for the Google Mobile Ads SDK (classic API); answers from adserver.AdInventory. */
package com.google.android.gms.ads;

public class MediaContent {
    private final float aspectRatio;
    private final VideoController videoController;

    public MediaContent(float aspectRatio, boolean video) {
        this.aspectRatio = aspectRatio;
        videoController = new VideoController(video);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
