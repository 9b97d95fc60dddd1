/*
 * Builds, once when the class is first initialized, a table from each
 * Mode4CandidateBatch.SelectAttempt ordinal to a fixed case number, so a switch can branch on
 * small stable integers: SELECTED maps to 1, REJECTED to 2, FAILED_UNKNOWN to 3, and any other
 * constant to 0.
 */
package com.garrilix.wrapper.ad.bidding.mode4;

/**
 * @describe 候选批次选择结果的 switch 序号映射表。
 */
public abstract class CandidateBatchSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$mode4$Mode4CandidateBatch$SelectAttempt;

    static {
        int[] attempts = new int[Mode4CandidateBatch.SelectAttempt.values().length];
        try {
            attempts[Mode4CandidateBatch.SelectAttempt.SELECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            attempts[Mode4CandidateBatch.SelectAttempt.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            attempts[Mode4CandidateBatch.SelectAttempt.FAILED_UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$bidding$mode4$Mode4CandidateBatch$SelectAttempt = attempts;
    }
}
