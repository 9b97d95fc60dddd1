/*
 * Holds seven independent ordinal-to-case tables: the refresh decision, refresh-start rejection,
 * ready-snapshot validation, placement load block, cache failure class, AdCachePolicyKind and
 * lease return outcome. The single static block fills them one after another when the class is
 * first initialized. Each table numbers its listed constants from 1 in listing order. A switch
 * reads a table at the enum's ordinal and branches on that number, so it relies on these fixed
 * numbers rather than on declaration order. Each table is assigned to its field only after all its
 * entries are written.
 */
package com.garrilix.wrapper.ad.interstitialfull;

import com.garrilix.wrapper.ad.cache.AdCachePolicyKind;

/**
 * @describe 插全管理相关枚举的 switch 序号映射表。
 */
public abstract class InterFullSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$Mode4InterFullRefreshDecision;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$Mode4RefreshStartRejection;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$ReadySnapshotValidation;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$PlacementLoadBlock;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$CacheFailureClass;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$cache$AdCachePolicyKind;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$LeaseReturnOutcome;

    static {
        // Five decisions, numbered from RECORD_LOSS as 1 through START_PROBE as 5. The slot of any
        // decision not listed stays 0, which a reading switch sends to its default branch.
        int[] decisions = new int[Mode4InterFullRefreshDecision.values().length];
        // Each store has its own try because the lookup of a constant the loaded enum lacks throws
        // NoSuchFieldError. Catching it leaves only that slot at 0 and lets the remaining entries
        // and tables still be built, so class initialization does not fail.
        try {
            // Worked example: if RECORD_LOSS has ordinal 2, decisions[2] becomes 1 and a switch on
            // that decision jumps to case 1.
            decisions[Mode4InterFullRefreshDecision.RECORD_LOSS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            decisions[Mode4InterFullRefreshDecision.SKIP_FRESH_CANDIDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            decisions[Mode4InterFullRefreshDecision.SKIP_COOLDOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            decisions[Mode4InterFullRefreshDecision.SKIP_BUSY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            decisions[Mode4InterFullRefreshDecision.START_PROBE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$Mode4InterFullRefreshDecision = decisions;
        // Numbering restarts for each table, so 1 here stands for BUSY, not RECORD_LOSS. Reading
        // the wrong field for an enum would give numbers from another table.
        int[] rejections = new int[InterFullAdHelper.Mode4RefreshStartRejection.values().length];
        try {
            rejections[InterFullAdHelper.Mode4RefreshStartRejection.BUSY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            rejections[InterFullAdHelper.Mode4RefreshStartRejection.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            rejections[InterFullAdHelper.Mode4RefreshStartRejection.STALE_GENERATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$Mode4RefreshStartRejection = rejections;
        // Validation results are numbered READY 1, NOT_READY 2 and RETRY 3.
        int[] validations = new int[InterFullAdHelper.ReadySnapshotValidation.values().length];
        try {
            validations[InterFullAdHelper.ReadySnapshotValidation.READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            validations[InterFullAdHelper.ReadySnapshotValidation.NOT_READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validations[InterFullAdHelper.ReadySnapshotValidation.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$ReadySnapshotValidation = validations;
        // NONE is 1, SAME_TASK 2 and DIFFERENT_TASK 3. Any block kind not listed reads as 0.
        int[] loadBlocks = new int[InterFullAdHelper.PlacementLoadBlock.values().length];
        try {
            loadBlocks[InterFullAdHelper.PlacementLoadBlock.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadBlocks[InterFullAdHelper.PlacementLoadBlock.SAME_TASK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadBlocks[InterFullAdHelper.PlacementLoadBlock.DIFFERENT_TASK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$PlacementLoadBlock = loadBlocks;
        // TRANSIENT_NETWORK is 1, UNKNOWN 2 and NON_RETRYABLE 3. For example, with NON_RETRYABLE
        // at ordinal 0, failureClasses[0] ends as 3.
        int[] failureClasses = new int[InterFullAdHelper.CacheFailureClass.values().length];
        try {
            failureClasses[InterFullAdHelper.CacheFailureClass.TRANSIENT_NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            failureClasses[InterFullAdHelper.CacheFailureClass.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            failureClasses[InterFullAdHelper.CacheFailureClass.NON_RETRYABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$CacheFailureClass = failureClasses;
        // This table is sized from the imported AdCachePolicyKind.values(), so a kind present at
        // run time but not listed here still gets a slot, holding 0. The four listed kinds are
        // numbered 1 to 4.
        int[] policyKinds = new int[AdCachePolicyKind.values().length];
        try {
            policyKinds[AdCachePolicyKind.LEGACY_INTERFULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            policyKinds[AdCachePolicyKind.MODE4_INTERFULL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            policyKinds[AdCachePolicyKind.LEGACY_REWARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            policyKinds[AdCachePolicyKind.MODE4_REWARD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$cache$AdCachePolicyKind = policyKinds;
        // RETURNED is 1, DISCARDED 2 and RETRY 3.
        int[] returnOutcomes = new int[InterFullAdHelper.LeaseReturnOutcome.values().length];
        try {
            returnOutcomes[InterFullAdHelper.LeaseReturnOutcome.RETURNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            returnOutcomes[InterFullAdHelper.LeaseReturnOutcome.DISCARDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            returnOutcomes[InterFullAdHelper.LeaseReturnOutcome.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // This is the last assignment in the block, and once it runs every field is set. Because
        // these are static fields set during class initialization, other threads touching the
        // class wait until the block finishes, so none of them sees a field still unset.
        $SwitchMap$com$garrilix$wrapper$ad$interstitialfull$JlInterstitialFullMgr$LeaseReturnOutcome = returnOutcomes;
    }
}
