/*
 * Turns each IAdListener callback into a short string in events, which the tests compare against
 * expected lists; onAdRevenue also keeps its revenueInfo in lastRevenueInfo for inspection. With
 * print on, each event is also written to standard output, prefixed by the listener's name.
 */
package com.ey.sdk.ad.admob;

import com.ey.sdk.base.plugins.ad.base.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's listener: records every callback as a line, and prints it when asked to.
 */
class RecordingListener implements IAdListener {
    /**
     * Package-visible and mutable so tests can read it and clear it between steps.
     */
    final List<String> events = new ArrayList<>();
    Object lastRevenueInfo;
    private final String name;
    private final boolean print;

    RecordingListener(String name, boolean print) {
        this.name = name;
        this.print = print;
    }

    private void record(String event) {
        events.add(event);
        if (print) {
            System.out.println(name + " " + event);
        }
    }

    @Override
    public void onAdReady() {
        record("ready");
    }

    @Override
    public void onAdFailed(String msg) {
        // Keeps the message after "failed: " so tests can match the exact error text.
        record("failed: " + msg);
    }

    @Override
    public void onAdShow() {
        record("show");
    }

    @Override
    public void onAdClick() {
        record("click");
    }

    @Override
    public void onAdClose() {
        record("close");
    }

    @Override
    public void onAdRevenue(Object adValue, Object revenueInfo) {
        // Only the most recent revenue info is kept; each call overwrites the previous one.
        lastRevenueInfo = revenueInfo;
        record("revenue");
    }
}
