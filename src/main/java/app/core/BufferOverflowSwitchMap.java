/*
 * Builds a static table from each BufferOverflow constant's ordinal to a case number from 1 to 3,
 * which switch statements over that enum use.
 */
package app.core;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class BufferOverflowSwitchMap {
    // Maps each BufferOverflow ordinal to its switch case index.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[BufferOverflow.values().length];
        // Each entry is guarded, so a constant missing from the runtime library leaves its slot at
        // 0 instead of failing class initialization.
        try {
            mapping[BufferOverflow.SUSPEND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BufferOverflow.DROP_LATEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[BufferOverflow.DROP_OLDEST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
