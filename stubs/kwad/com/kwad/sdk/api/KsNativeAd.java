// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not served by any registry.
// Plain: the types the copied GroMore Kuaishou adapter internals name; nothing here loads an ad.
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;

/** A loaded native (self-rendered) ad. */
public interface KsNativeAd {
    /** Events of a shown native ad. */
    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    /** Video events of a native ad. */
    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    int getVideoWidth();

    String getVideoUrl();

    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();
}
