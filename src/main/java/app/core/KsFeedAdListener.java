/*
 * Receives feed ad load results for a KsSlotLoader. Errors pass straight to the loader's listener,
 * and a null or empty list is reported as failure code 80001. Otherwise the first non-null ad is
 * wrapped in a TaskOwner. That TaskOwner is started directly, or posted to the main thread when
 * the loader's asyncDispatch flag is set.
 */
package app.core;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.Iterator;
import java.util.List;

public final class KsFeedAdListener implements KsLoadManager.FeedAdListener {
    public final KsSlotLoader owner;

    public KsFeedAdListener(KsSlotLoader ksSlotLoader) {
        this.owner = ksSlotLoader;
    }

    @Override
    public final void onError(int i, String str) {
        this.owner.listener.notifyAdFailed(i, str);
    }

    @Override
    public final void onFeedAdLoad(List list) {
        KsFeedAd ksFeedAd;
        KsSlotLoader ksSlotLoader = this.owner;
        if (list == null || list.isEmpty()) {
            ksSlotLoader.listener.notifyAdFailed(80001, "");
            return;
        }
        // Use the first non-null ad only.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                ksFeedAd = null;
                break;
            }
            KsFeedAd ksFeedAd2 = (KsFeedAd) it.next();
            if (ksFeedAd2 != null) {
                ksFeedAd = ksFeedAd2;
                break;
            }
        }
        // If every element in the list was null, nothing is reported to the listener, neither
        // success nor failure.
        if (ksFeedAd != null) {
            TaskOwner taskOwner = new TaskOwner(ksSlotLoader, ksFeedAd, ksSlotLoader.adSlot, ksSlotLoader.options);
            if (ksSlotLoader.asyncDispatch) {
                AsyncUtils.postToMainThread(new DelegateRunnable(taskOwner, 23));
            } else {
                taskOwner.start();
            }
        }
    }
}
