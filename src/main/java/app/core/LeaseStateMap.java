/*
 * Lookup table that maps CandidateLeaseState ordinals to case numbers 1 to 7. Each entry is set in
 * its own try, so a constant missing at runtime raises NoSuchFieldError and skips only that entry.
 * That entry stays 0 while the others are still filled in.
 */
package app.core;

import com.garrilix.wrapper.ad.cache.CandidateLeaseState;

public abstract class LeaseStateMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$cache$CandidateLeaseState;

    static {
        // The array size comes from values() when the class loads, so every constant present at
        // runtime has a slot. A constant that no assignment below covers reads as 0.
        int[] map = new int[CandidateLeaseState.values().length];
        try {
            map[CandidateLeaseState.RETURNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CandidateLeaseState.CONSUMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[CandidateLeaseState.DISCARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[CandidateLeaseState.LEASED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[CandidateLeaseState.SELECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[CandidateLeaseState.RETURNING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[CandidateLeaseState.SHOW_INVOKED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$wrapper$ad$cache$CandidateLeaseState = map;
    }
}
