/*
 * Relays feed-ad interaction events to a mediation ad bridge. Clicks, impressions and dislikes
 * each become a SparseArray message carrying an event code, which is passed to the bridge's mGMAd.
 * The two download-dialog events produce nothing. The bridge is shared across calls, and whether
 * mGMAd is set is checked again on every event.
 */
package app.core;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsFeedAd;

public final class KsFeedAdListener2 implements KsFeedAd.AdInteractionListener {
    public final TaskOwner bridge;

    public KsFeedAdListener2(TaskOwner taskOwner) {
        this.bridge = taskOwner;
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public final void onAdClicked() {
        MediationBaseAdBridge taskOwner = this.bridge;
        // While no mGMAd is attached, the event is dropped rather than queued, so it is never
        // delivered later.
        if(taskOwner.mGMAd != null){
            SparseArray<Object> data = new SparseArray<>();
            // The message holds code 1009 and Void.class under the two fixed negative keys used by
            // all three handlers. Only the code differs between events: 1008 for show and 1014 for
            // dislike.
            CommonUtils2.putIntAndClass(1009, data, -99999987, -99999985, Void.class);
            taskOwner.mGMAd.apply(data);
        }

    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public final void onAdShow() {
        MediationBaseAdBridge taskOwner = this.bridge;
        if(taskOwner.mGMAd != null){
            SparseArray<Object> data = new SparseArray<>();
            CommonUtils2.putIntAndClass(1008, data, -99999987, -99999985, Void.class);
            taskOwner.mGMAd.apply(data);
        }
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public final void onDislikeClicked() {
        MediationBaseAdBridge taskOwner = this.bridge;
        if(taskOwner.mGMAd != null){
            SparseArray<Object> data = new SparseArray<>();
            CommonUtils2.putIntAndClass(1014, data, -99999987, -99999985, Void.class);
            taskOwner.mGMAd.apply(data);
        }
    }

    /**
     * Download-tips dialog events send no message to the bridge.
     */
    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public final void onDownloadTipsDialogShow() {
    }
}
