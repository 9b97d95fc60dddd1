/*
 * Native-ad listener for the KsNativeAd SDK that forwards clicks and impressions to the wrapping
 * AdHolder and leaves download-tip dialog events unhandled.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public final class KsAdInteractionListener implements KsNativeAd.AdInteractionListener {
    public final AdHolder delegate;

    public KsAdInteractionListener(AdHolder delegate) {
        this.delegate = delegate;
    }

    @Override // com.kwad.sdk.api.KsNativeAd.AdInteractionListener
    public final void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // Each click the SDK reports becomes one notifyOnClickAd call; the view and ad arguments
        // are not passed on.
        this.delegate.notifyOnClickAd();
    }

    @Override // com.kwad.sdk.api.KsNativeAd.AdInteractionListener
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override // com.kwad.sdk.api.KsNativeAd.AdInteractionListener
    public final void onAdShow(KsNativeAd ksNativeAd) {
        // Each show callback becomes one notifyOnShowAd call on the holder.
        this.delegate.notifyOnShowAd();
    }

    @Override // com.kwad.sdk.api.KsNativeAd.AdInteractionListener
    public final void onDownloadTipsDialogShow() {
    }

    @Override // com.kwad.sdk.api.KsNativeAd.AdInteractionListener
    public final boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Always returns false and ignores the supplied click listener, so no dialog handling
        // happens here.
        return false;
    }
}
