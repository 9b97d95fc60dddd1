/*
 * Maps each Mode4CandidateKind ordinal to a case number for switch dispatch: REWARD_PRIMARY to 1,
 * REWARD_SECONDARY to 2, INTERFULL to 3, and any other constant to 0.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

/** Switch map for Mode4CandidateKind. */
public abstract class Mode4KindOrdinals {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind;

    static {
        int[] is = new int[Mode4CandidateKind.values().length];
        // Each assignment is guarded, so a constant missing from the enum at run time leaves its
        // slot at 0 instead of failing class initialization.
        try {
            is[Mode4CandidateKind.REWARD_PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Mode4CandidateKind.REWARD_SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Mode4CandidateKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind = is;
    }
}
