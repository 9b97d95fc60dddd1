/*
 * Maps Mode4CandidateKind constants to switch case numbers 1 to 3 when the class loads; any
 * unlisted kind stays 0.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

public abstract class Mode4CandidateKindMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind;

    static {
        int[] is = new int[Mode4CandidateKind.values().length];
        // Each entry is guarded by NoSuchFieldError, so a constant missing from the enum at
        // runtime is skipped instead of failing class initialisation.
        try {
            is[Mode4CandidateKind.REWARD_PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Mode4CandidateKind.REWARD_SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Mode4CandidateKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind = is;
    }
}
