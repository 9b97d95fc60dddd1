/*
 * Routes three kinds of listener callbacks to one video ad, handing each, with its arguments, to a
 * static method of j.
 */
package app.core;

import android.view.MotionEvent;

import com.sigmob.sdk.base.common.ad;
import com.sigmob.sdk.base.views.o_2;
import com.sigmob.sdk.base.views.z;
import com.sigmob.sdk.videoAd.j;

/**
 * Forwards extra, close-click and web-view click callbacks to the video ad.
 */
public final class VideoAdCallbackAdapter implements ad.a_2, z.a_2,o_2.a_2 {

    /**
     * Final and set once, so every callback targets the same ad.
     */
    public final j videoAd;

    public VideoAdCallbackAdapter(j videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public final void onAddExtra(Object object) {
        j.ϡ(videoAd, object);
    }

    @Override
    public final void onCloseClick() {
        j.ժ(videoAd);
    }

    @Override
    public final void onWebViewClick(MotionEvent motionEvent, MotionEvent motionEvent2) {
        // Both touch events pass through unchanged, in order.
        j.ᇈ(videoAd, motionEvent, motionEvent2);
    }
}
