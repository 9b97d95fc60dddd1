/*
 * Builds five ordinal-to-case tables for JlRewardAdMgr's nested enums: ready-snapshot validation,
 * placement load block, cache failure class, lease return outcome and cache profile. They are
 * built in one static block that runs on first use of the class. Each table numbers its listed
 * constants from 1 in listing order and leaves any other slot 0. The CacheProfile table is its own
 * array with the same numbering as RewardCacheProfileSwitchMap's: LOW 1, BALANCED 2, HIGH 3.
 */
package com.garrilix.wrapper.ad.reward;

/**
 * @describe 激励管理相关枚举的 switch 序号映射表。
 */
public abstract class RewardSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$ReadySnapshotValidation;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$PlacementLoadBlock;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$CacheFailureClass;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$LeaseReturnOutcome;
    public static final int[] $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$CacheProfile;

    static {
        // READY is 1, NOT_READY 2 and RETRY 3. These are the same names and numbers as the
        // InterFullAdHelper table, but this is a separate enum with its own ordinals.
        int[] validations = new int[JlRewardAdMgr.ReadySnapshotValidation.values().length];
        // The try around each store absorbs NoSuchFieldError, raised when the loaded enum has no
        // constant of that name. The slot stays 0 and initialization carries on with the next
        // entry.
        try {
            validations[JlRewardAdMgr.ReadySnapshotValidation.READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            validations[JlRewardAdMgr.ReadySnapshotValidation.NOT_READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validations[JlRewardAdMgr.ReadySnapshotValidation.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$ReadySnapshotValidation = validations;
        // NONE is 1, SAME_TASK 2 and DIFFERENT_TASK 3.
        int[] loadBlocks = new int[JlRewardAdMgr.PlacementLoadBlock.values().length];
        try {
            loadBlocks[JlRewardAdMgr.PlacementLoadBlock.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadBlocks[JlRewardAdMgr.PlacementLoadBlock.SAME_TASK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadBlocks[JlRewardAdMgr.PlacementLoadBlock.DIFFERENT_TASK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$PlacementLoadBlock = loadBlocks;
        // TRANSIENT_NETWORK is 1, UNKNOWN 2 and NON_RETRYABLE 3. For example, if UNKNOWN sits at
        // ordinal 1, failureClasses[1] ends as 2.
        int[] failureClasses = new int[JlRewardAdMgr.CacheFailureClass.values().length];
        try {
            failureClasses[JlRewardAdMgr.CacheFailureClass.TRANSIENT_NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            failureClasses[JlRewardAdMgr.CacheFailureClass.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            failureClasses[JlRewardAdMgr.CacheFailureClass.NON_RETRYABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$CacheFailureClass = failureClasses;
        // RETURNED is 1, DISCARDED 2 and RETRY 3, and any other outcome reads 0.
        int[] returnOutcomes = new int[JlRewardAdMgr.LeaseReturnOutcome.values().length];
        try {
            returnOutcomes[JlRewardAdMgr.LeaseReturnOutcome.RETURNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            returnOutcomes[JlRewardAdMgr.LeaseReturnOutcome.DISCARDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            returnOutcomes[JlRewardAdMgr.LeaseReturnOutcome.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$LeaseReturnOutcome = returnOutcomes;
        // This table is built last. Its field is assigned only after all three entries are
        // written, and that assignment is the final step of the block.
        int[] profiles = new int[JlRewardAdMgr.CacheProfile.values().length];
        try {
            profiles[JlRewardAdMgr.CacheProfile.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            profiles[JlRewardAdMgr.CacheProfile.BALANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            profiles[JlRewardAdMgr.CacheProfile.HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$wrapper$ad$reward$JlRewardAdMgr$CacheProfile = profiles;
    }
}
