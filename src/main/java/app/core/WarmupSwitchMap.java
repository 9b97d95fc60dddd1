/*
 * Builds lookup tables that map the ordinal of each Mode4WarmupPressure and Mode4WarmupStageKind
 * constant to a fixed case number, for switch statements over these enums. CLEAR, SOFT, HARD and
 * CRITICAL map to 1 through 4. REWARD1, REWARD2 and INTERFULL map to 1 through 3. Any ordinal not
 * listed stays 0.
 */
package app.core;

import com.garrilix.common.ad.mode.Mode4WarmupPressure;
import com.garrilix.common.ad.mode.Mode4WarmupStageKind;

public abstract class WarmupSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupPressure;
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupStageKind;

    static {
        int[] pressureMap = new int[Mode4WarmupPressure.values().length];
        try {
            // Each entry has its own guard, so a constant missing at run time leaves only its own
            // slot at 0.
            pressureMap[Mode4WarmupPressure.CLEAR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pressureMap[Mode4WarmupPressure.SOFT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pressureMap[Mode4WarmupPressure.HARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pressureMap[Mode4WarmupPressure.CRITICAL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupPressure = pressureMap;
        int[] stageKindMap = new int[Mode4WarmupStageKind.values().length];
        try {
            stageKindMap[Mode4WarmupStageKind.REWARD1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stageKindMap[Mode4WarmupStageKind.REWARD2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stageKindMap[Mode4WarmupStageKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupStageKind = stageKindMap;
    }
}
