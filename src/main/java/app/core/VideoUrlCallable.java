/*
 * Supplies the ad's video URL. The native ad is used only when the source asks for custom video
 * and has one; otherwise the result is an empty string.
 */
package app.core;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public final class VideoUrlCallable implements Callable {
    public VideoUrlCallable(AdHolder adHolder) {
        this.source = adHolder;
    }

    public final AdHolder source;

    @Override
    public Object call() {
        if (VideoUrlCallable.this.source.isUseCustomVideo()) {
            KsNativeAd ksNativeAd = VideoUrlCallable.this.source.nativeAd;
            if (ksNativeAd != null) {
                return ksNativeAd.getVideoUrl();
            }
        }

        return "";
    }
}
