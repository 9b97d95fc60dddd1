/*
 * Comparator that first asks the wrapped comparator and falls back to a tie-breaker, chosen by
 * mode, only when that comparator returns 0. Mode 0 compares IndexedEntry values as
 * PendingFinishReport by createdAtMs, mode 1 compares JlInterstitialFullAd by sortKey, mode 2
 * compares RewardCandidate by queueOrder, and any other mode compares RewardCandidate by
 * loadedTimestamp. Elements that don't match the mode's type cause a ClassCastException, but only
 * when a tie is reached.
 */
package app.core;

import java.util.Comparator;

public final class ChainComparator implements Comparator {
    public final int mode;
    public final Comparator fallback;

    public ChainComparator(Comparator comparator, int i) {
        this.mode = i;
        this.fallback = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        Comparator comparator = this.fallback;
        switch (i) {
            case 0:
                int iCompare = comparator.compare(obj, obj2);
                if (iCompare != 0) {
                    return iCompare;
                }
                return ErrorReporter.compareNullable(Long.valueOf(((PendingFinishReport) ((IndexedEntry) obj).value).createdAtMs), Long.valueOf(((PendingFinishReport) ((IndexedEntry) obj2).value).createdAtMs));
            case 1:
                int iCompare2 = comparator.compare(obj, obj2);
                if (iCompare2 != 0) {
                    return iCompare2;
                }
                return ErrorReporter.compareNullable(Long.valueOf(((JlInterstitialFullAd) obj).sortKey), Long.valueOf(((JlInterstitialFullAd) obj2).sortKey));
            case 2:
                int iCompare3 = comparator.compare(obj, obj2);
                if (iCompare3 != 0) {
                    return iCompare3;
                }
                return ErrorReporter.compareNullable(Integer.valueOf(((RewardCandidate) obj).queueOrder), Integer.valueOf(((RewardCandidate) obj2).queueOrder));
            default:
                int iCompare4 = comparator.compare(obj, obj2);
                if (iCompare4 != 0) {
                    return iCompare4;
                }
                // The arguments are passed in reverse order compared with the other modes, so this
                // mode inverts the order that compareNullable gives for loadedTimestamp.
                return ErrorReporter.compareNullable(Long.valueOf(((RewardCandidate) obj2).loadedTimestamp), Long.valueOf(((RewardCandidate) obj).loadedTimestamp));
        }
    }
}
