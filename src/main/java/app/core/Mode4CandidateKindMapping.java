/*
 * Switch table from Mode4CandidateKind ordinals to case numbers: REWARD_PRIMARY is 1,
 * REWARD_SECONDARY is 2, INTERFULL is 3, and any other constant is 0. NoSuchFieldError is caught
 * for each entry, so a constant absent at runtime stays 0 and the rest of the table is still
 * built.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

public abstract class Mode4CandidateKindMapping {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind;

    static {
        int[] switchMap = new int[Mode4CandidateKind.values().length];
        try {
            switchMap[Mode4CandidateKind.REWARD_PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[Mode4CandidateKind.REWARD_SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[Mode4CandidateKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind = switchMap;
    }
}
