/*
 * Maps each Mode4WarmupRuntimeState ordinal to a small case number for switch statements: ACTIVE
 * is 1, DEFERRED 2 and COMPLETE 3.
 */
package app.core;

import com.garrilix.common.ad.mode.Mode4WarmupRuntimeState;

public abstract class WarmupStateSwitchMap {
    public static final int[] $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupRuntimeState;

    static {
        // The array is sized from values(), so constants not listed stay 0; a listed constant
        // missing at run time throws NoSuchFieldError, which is caught so its entry is skipped.
        int[] ordinals = new int[Mode4WarmupRuntimeState.values().length];
        try {
            ordinals[Mode4WarmupRuntimeState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Mode4WarmupRuntimeState.DEFERRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Mode4WarmupRuntimeState.COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garrilix$common$ad$mode$Mode4WarmupRuntimeState = ordinals;
    }
}
