/*
 * Builds tables once, at class initialization, that turn each mode enum constant's ordinal into a
 * fixed case number starting at 1. A switch can then index table[value.ordinal()] and match stable
 * numbers even if the enum's constant order changes. Each table is sized from values().length, and
 * a constant with no entry reads as 0, which only a default branch can match. Every assignment
 * sits in its own try, so a NoSuchFieldError for a missing constant drops just that entry and
 * class initialization still completes.
 */
package app.core;

import com.garrilix.common.ad.mode.IncentiveMode;
import com.garrilix.common.ad.mode.Mode4WarmupRecoveryDecision;
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal;
import com.garrilix.common.ad.mode.Mode4WarmupScheduleDecision;
import com.garrilix.common.ad.mode.Mode4WarmupStageKind;

/**
 * Mode Switch Maps
 *
 * Ordinal lookup tables used to switch over the ad mode enums.
 */
public abstract class ModeSwitchMaps {
    /**
     * Example: IncentiveMode.DUAL_REWARD maps to 3 whatever its ordinal is, so indexing this table
     * with DUAL_REWARD.ordinal() yields case 3.
     */
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$IncentiveMode;
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupStageKind;
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupScheduleDecision;
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupRecoverySignal;
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupRecoveryDecision;

    static {
        // Sizing from values().length gives every current constant a slot, so ordinal() never
        // indexes past the end; a constant not listed below keeps 0.
        int[] incentiveModes = new int[IncentiveMode.values().length];
        try {
            incentiveModes[IncentiveMode.LEGACY_OR_INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            incentiveModes[IncentiveMode.SINGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            incentiveModes[IncentiveMode.DUAL_REWARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            incentiveModes[IncentiveMode.SERVER_AB_SENTINEL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            incentiveModes[IncentiveMode.DUAL_REWARD_INTERFULL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all entries are written, and class initialization
        // completes before any other thread can read it.
        $SwitchMap$com$garrilix$common$ad$mode$IncentiveMode = incentiveModes;

        // The three stage kinds map to 1, 2 and 3 in the order REWARD1, REWARD2, INTERFULL.
        int[] stageKinds = new int[Mode4WarmupStageKind.values().length];
        try {
            stageKinds[Mode4WarmupStageKind.REWARD1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stageKinds[Mode4WarmupStageKind.REWARD2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stageKinds[Mode4WarmupStageKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupStageKind = stageKinds;

        // Ten decisions are numbered 1 to 10 in listed order; for example, RETRY_WINDOW is 5 and
        // DEFERRED_CAPACITY is 10.
        int[] scheduleDecisions = new int[Mode4WarmupScheduleDecision.values().length];
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.SUBMIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.ADVANCE_ALREADY_SUBMITTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.WAIT_PREREQUISITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.WAIT_STAGGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.RETRY_WINDOW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.RETRY_PRESSURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.RETRY_CAPACITY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.DEFERRED_WINDOW.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.DEFERRED_PRESSURE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            scheduleDecisions[Mode4WarmupScheduleDecision.DEFERRED_CAPACITY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupScheduleDecision = scheduleDecisions;

        // The four recovery signals map to 1 through 4; a signal not listed here yields 0.
        int[] recoverySignals = new int[Mode4WarmupRecoverySignal.values().length];
        try {
            recoverySignals[Mode4WarmupRecoverySignal.APP_FOREGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recoverySignals[Mode4WarmupRecoverySignal.NETWORK_VALIDATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recoverySignals[Mode4WarmupRecoverySignal.AD_TERMINAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            recoverySignals[Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupRecoverySignal = recoverySignals;

        // The five recovery decisions map to 1 through 5, from IGNORE to DEFER_UNTIL_OWNER.
        int[] recoveryDecisions = new int[Mode4WarmupRecoveryDecision.values().length];
        try {
            recoveryDecisions[Mode4WarmupRecoveryDecision.IGNORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recoveryDecisions[Mode4WarmupRecoveryDecision.CANCEL_RUNTIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recoveryDecisions[Mode4WarmupRecoveryDecision.RESUME_DEFERRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            recoveryDecisions[Mode4WarmupRecoveryDecision.RESTART_CYCLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            recoveryDecisions[Mode4WarmupRecoveryDecision.DEFER_UNTIL_OWNER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupRecoveryDecision = recoveryDecisions;
    }
}
