/*
 * Maps the ordinal of each kotlinx CoroutineStart constant to a fixed case number from 1 to 4, so
 * switch statements over that enum can branch on plain ints.
 */
package app.core;

import kotlinx.coroutines.CoroutineStart;

public abstract class CoroutineStartMapping {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by values(), so any ordinal without a case, including one whose
        // constant is missing at runtime, stays 0.
        int[] mapping = new int[CoroutineStart.values().length];
        // 枚举常量缺失时跳过对应映射
        try {
            mapping[CoroutineStart.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[CoroutineStart.ATOMIC.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[CoroutineStart.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
