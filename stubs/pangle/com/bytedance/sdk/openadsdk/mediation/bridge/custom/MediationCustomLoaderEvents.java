// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.ArrayList;
import java.util.List;

/** What a custom loader reported to GroMore, in order (GroMore's side of the bridge). */
public abstract class MediationCustomLoaderEvents {
    private final List<String> events = new ArrayList<>();
    private double price = -1;

    protected final void record(String event) {
        synchronized (events) { events.add(event); }
    }

    public final void callLoadSuccess(double price) {
        this.price = price;
        record("loadSuccess");
    }

    public final void callLoadSuccess() { record("loadSuccess"); }

    public final void callLoadFail(int code, String message) { record("loadFail"); }

    public final double getBiddingPrice() { return price; }

    public final List<String> getEvents() {
        synchronized (events) { return new ArrayList<>(events); }
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, java.util.Map<String, Object> extra) {}
}
