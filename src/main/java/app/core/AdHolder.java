package app.core;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

/**
 * The GroMore Kuaishou adapter's native ad, as its listeners (KsAdInteractionListener, KsVideoListenerAdapter,
 * KsDownloadListenerAdapter) and callables (VideoUrlCallable, VideoWidthTask) use it: the Kuaishou ad, and
 * whether its video is played by the app's own player.
 */
public abstract class AdHolder extends MediationBaseAdBridge {
    public KsNativeAd nativeAd;

    public abstract boolean isUseCustomVideo();
}
