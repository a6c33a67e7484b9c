/* Stand-in for the host SDK's native close style (the program that loads this plugin). */
package com.ey.sdk.base.model;

public class NativeStyle {
    private int delayTime;
    private int size;
    private int position;
    private int adSize;

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }
}
