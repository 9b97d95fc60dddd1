/*
 * Turns a KsFeedAd load result into the loader's success or failure callback. For each non-null ad
 * it builds a ResultProvider holding a weak context reference, the ad, the slot settings and the
 * rotate flag. It then fills a SparseArray of keyed values for that provider, routes interaction
 * events through FeedAdInteractionListener and applies the slot's mute setting. The objects
 * collected and passed to notifyAdSuccess are the bridges returned by loader.getGMBridge.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

public final class KsFeedLoadListener implements KsLoadManager.FeedAdListener {
    public final KsNativeLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValueSet;
    public final KsNativeAdHelper adCallback;

    public KsFeedLoadListener(Context context,
                       KsNativeLoader loader,
                       MediationAdSlotValueSet slotValueSet,
                       KsNativeAdHelper callback) {
        this.adCallback = callback;
        this.loader = loader;
        this.context = context;
        this.slotValueSet = slotValueSet;
    }

    @Override
    public final void onError(int code, String msg) {
        loader.notifyAdFailed(code, msg);
    }

    @Override
    public final void onFeedAdLoad(List<KsFeedAd> list) {
        // A null or empty list fails with code 80001 and a fixed message, and no ads are reported.
        if (list == null || list.isEmpty()) {
            loader.notifyAdFailed(80001, "\u8fd4\u56de\u5e7f\u544a\u4f4d\u5217\u8868\u7a7a");
            return;
        }

        List<Object> gmAdList = new ArrayList<>();
        for (KsFeedAd ksAd : list) {
            // Null entries are skipped, so the success list can be shorter than the input, or
            // empty if every entry is null.
            if (ksAd == null) continue;
            // getGMBridge is called once per ad. The provider uses this bridge, and the bridge,
            // not the provider, is what goes into gmAdList.
            Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
            boolean rotateEnabled = adCallback.rotateEnabled;
            ResultProvider handler = new ResultProvider(loader, gmBridge);
            handler.contextRef = new WeakReference<>(context);
            handler.ksAd = ksAd;
            handler.slotValueSet = slotValueSet;
            handler.rotateEnabled = rotateEnabled;
            SparseArray<Object> valueSet = new SparseArray<>();
            // Bidding price
            if (handler.isClientBidding()) {
                // The price is set only for client bidding, and a negative eCPM is clamped, e.g.
                // -5 becomes 0.0.
                valueSet.put(8016, Math.max(ksAd.getECPM(), 0.0));
            }
            valueSet.put(8059, FunctionAdapter2.convertInteractionType(ksAd.getInteractionType()));
            // These extra values are optional: any throwable from the getters is swallowed, and
            // keys already put, such as 8059, stay in place.
            try {
                valueSet.put(8075, ksAd.getMediaExtraInfo());
                HashMap map = new HashMap<>();
                FunctionAdapter2.putIntEntry(map, 2001, ksAd.getMaterialType());
                FunctionAdapter2.putIntEntry(map, 2002, ksAd.getInteractionType());
                valueSet.put(8564, map);
            } catch (Throwable e) {
                // Extra info is optional
            }
            valueSet.put(8033, Boolean.TRUE);

            // The value set is handed over before the interaction listener and play config are
            // attached.
            handler.notifyNativeValue(valueSet);
            ksAd.setAdInteractionListener(new FeedAdInteractionListener(handler));
            // Apply the mute setting to video playback
            MediationAdSlotValueSet handlerSlotValueSet = handler.slotValueSet;
            // Without slot settings the ad keeps its default play config; otherwise sound is on
            // unless the slot is muted.
            if (handlerSlotValueSet != null) {
                KSAdVideoPlayConfigImpl playConfig = new KSAdVideoPlayConfigImpl();
                playConfig.setVideoSoundEnable(!handlerSlotValueSet.isMuted());
                ksAd.setVideoPlayConfig(playConfig);
            }
            gmAdList.add(gmBridge);

        }
        loader.notifyAdSuccess(gmAdList);
    }
}
