/*
 * Comparator whose rule is fixed by kind at construction, and every case delegates to
 * ErrorReporter.compareNullable. Kind 0 orders indexed pending reports by the ReviewStage rank of
 * their payload tag. Kind 2 orders map entries by their String key, and kind 3 orders interstitial
 * ads by a sort key built from their best eCPM string. Kind 4 compares reward candidates by ecpm,
 * kind 5 compares LocalMedia by its ε field, and the default compares config entries by count.
 * Kind 1 and any other unlisted value fall to the default.
 */
package app.core;

import com.luck.picture.libTool.entity.LocalMedia;

import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper;

import java.util.Comparator;
import java.util.Map;

public final class OrderingComparator implements Comparator {
    public final int kind;

    public OrderingComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                IndexedItem indexedItem = (IndexedItem) obj;
                IndexedItem indexedItem2 = (IndexedItem) obj2;
                String str = ((PendingFinishReport) indexedItem.value).payload.tag;
                return ErrorReporter.compareNullable(ReviewStage.rank(str),
                        ReviewStage.rank(((PendingFinishReport) indexedItem2.value).payload.tag));
            case 2:
                return ErrorReporter.compareNullable((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 3:
                JlInterstitialFullAd ad = (JlInterstitialFullAd) obj;
                JlInterstitialFullAd ad2 = (JlInterstitialFullAd) obj2;
                InterFullAdHelper interFullAdHelper = InterFullAdHelper.INSTANCE;
                String bestEcpmSafely = InterFullAdHelper.access$getBestEcpmSafely(interFullAdHelper, ad);
                return ErrorReporter.compareNullable(InterFullAdHelper.toSortKey(bestEcpmSafely),
                        InterFullAdHelper.toSortKey(InterFullAdHelper.access$getBestEcpmSafely(interFullAdHelper, ad2)));
            case 4:
                // The arguments are passed as (obj2, obj), which reverses compareNullable's order.
                // Kind 5 and the default case do the same.
                return ErrorReporter.compareNullable(((RewardCandidate) obj2).ecpm, ((RewardCandidate) obj).ecpm);
            case 5:
                return ErrorReporter.compareNullable(((LocalMedia) obj2).ε, ((LocalMedia) obj).ε);
            default:
                return ErrorReporter.compareNullable(((ConfigEntry) obj2).count, ((ConfigEntry) obj).count);
        }
    }
}
