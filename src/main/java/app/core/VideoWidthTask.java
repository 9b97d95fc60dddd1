/*
 * Callable that returns the video width of the holder's KsNativeAd, or 0 when the holder has no
 * ad; both results are boxed as Integer.
 */
package app.core;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public final class VideoWidthTask implements Callable {
    public final AdHolder adHolder;

    @Override
    public Object call() {
        KsNativeAd ksNativeAd = adHolder.nativeAd;
        if (ksNativeAd != null) {
            return Integer.valueOf(ksNativeAd.getVideoWidth());
        }
        return 0;
    }

    public VideoWidthTask(AdHolder adHolder) {
        this.adHolder = adHolder;
    }
}
