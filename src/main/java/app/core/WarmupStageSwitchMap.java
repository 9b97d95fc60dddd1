/*
 * Maps each Mode4WarmupStageKind ordinal to a case number: REWARD1 to 1, REWARD2 to 2, INTERFULL
 * to 3, any other kind to 0.
 */
package app.core;

import com.garrilix.common.ad.mode.Mode4WarmupStageKind;

public abstract class WarmupStageSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupStageKind;

    static {
        int[] is = new int[Mode4WarmupStageKind.values().length];
        // Each entry is caught on its own, so a constant absent at run time leaves its slot at 0
        // without stopping class loading.
        try {
            is[Mode4WarmupStageKind.REWARD1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Mode4WarmupStageKind.REWARD2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Mode4WarmupStageKind.INTERFULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupStageKind = is;
    }
}
