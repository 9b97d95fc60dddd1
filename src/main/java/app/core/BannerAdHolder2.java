package app.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.garrilix.gromore.adapter.GromoreAdapter$showBannerAd$1;

/**
 * Holds the banner listener with its activity and container; all fields are final.
 */
public final class BannerAdHolder2 {
    public final BannerAdListener adapter;
    public final Activity activity;
    public final FrameLayout container;

    public BannerAdHolder2(GromoreAdapter$showBannerAd$1 listener, Activity activity, FrameLayout container) {
        this.adapter = listener;
        this.activity = activity;
        this.container = container;
    }
}
