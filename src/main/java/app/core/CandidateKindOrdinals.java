/*
 * Builds two lookup tables once, at class load, that turn an enum constant's ordinal into a small
 * case number, so a switch over Mode4CandidateKind or CandidateLeaseState can branch on fixed
 * integers. Each table is sized to its enum's constant count, and any ordinal left unassigned
 * stays 0, which matches no case.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;
import com.garrilix.wrapper.ad.cache.CandidateLeaseState;

/**
 * Switch tables mapping enum ordinals to case labels.
 */
public abstract class CandidateKindOrdinals {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$cache$CandidateLeaseState;

    static {
        int[] kindTable = new int[Mode4CandidateKind.values().length];
        // Each store is wrapped on its own so that, if a constant no longer exists when this class
        // loads, the NoSuchFieldError skips only that entry and the rest of the table is still
        // filled.
        try {
            kindTable[Mode4CandidateKind.REWARD_PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindTable[Mode4CandidateKind.REWARD_SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindTable[Mode4CandidateKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The field is assigned only after every entry has been tried.
        $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind = kindTable;

        int[] leaseTable = new int[CandidateLeaseState.values().length];
        try {
            leaseTable[CandidateLeaseState.LEASED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            leaseTable[CandidateLeaseState.SELECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            leaseTable[CandidateLeaseState.RETURNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            leaseTable[CandidateLeaseState.SHOW_INVOKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            leaseTable[CandidateLeaseState.RETURNED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            leaseTable[CandidateLeaseState.CONSUMED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            leaseTable[CandidateLeaseState.DISCARDED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$cache$CandidateLeaseState = leaseTable;
    }
}
