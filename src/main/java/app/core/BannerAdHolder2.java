/*
 * Bundles a listener, an activity and a frame layout into one object whose public final fields are
 * set once by the constructor.
 */
package app.core;

import android.app.Activity;
import android.widget.FrameLayout;


public final class BannerAdHolder2 {
    public final BannerAdListener adapter;
    public final Activity activity;
    public final FrameLayout container;

    public BannerAdHolder2(BannerAdListener listener, Activity activity, FrameLayout container) {
        this.adapter = listener;
        this.activity = activity;
        this.container = container;
    }
}
