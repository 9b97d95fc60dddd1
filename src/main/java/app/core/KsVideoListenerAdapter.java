/*
 * Forwards native ad video playback events to an AdHolder. Completion, start and errors are passed
 * on, while pause, ready and resume are ignored.
 */
package app.core;

import com.kwad.sdk.api.KsNativeAd;

public final class KsVideoListenerAdapter implements KsNativeAd.VideoPlayListener {
    public final AdHolder notifier;

    public KsVideoListenerAdapter(AdHolder notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onVideoPlayComplete() {
        this.notifier.notifyOnVideoComplete();
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // Only extra goes into the message, while what is passed as the code; an extra of -1004
        // gives "Android MediaPlay Error Code :-1004".
        String str = "Android MediaPlay Error Code :" + extra;
        this.notifier.notifyOnVideoError(what, str);
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayReady() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayStart() {
        this.notifier.notifyOnVideoStart();
    }
}
