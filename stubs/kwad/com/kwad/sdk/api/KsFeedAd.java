// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not served by any registry.
// Plain: the types the copied GroMore Kuaishou adapter internals name; nothing here loads an ad.
package com.kwad.sdk.api;

/** A loaded feed (SDK-rendered) ad. */
public interface KsFeedAd {
    /** Events of a shown feed ad. */
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
