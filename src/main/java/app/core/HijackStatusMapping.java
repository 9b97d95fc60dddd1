/*
 * Builds a switch table from HijackStatus ordinals to case numbers: HIJACKED is 1, SUSPECTED is 2,
 * PARTIAL_MATCH is 3, and every other constant is 0. Each entry catches NoSuchFieldError, so a
 * constant missing at runtime leaves its slot at 0 instead of breaking class initialization.
 */
package app.core;

import com.prilarix.sdk.security.HijackStatus;

public abstract class HijackStatusMapping {
    public static final int[] $SwitchMap$com$prilarix$sdk$security$HijackStatus;

    static {
        // The table is sized by the number of enum constants at runtime.
        int[] switchMap = new int[HijackStatus.values().length];
        try {
            switchMap[HijackStatus.HIJACKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[HijackStatus.SUSPECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[HijackStatus.PARTIAL_MATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$prilarix$sdk$security$HijackStatus = switchMap;
    }
}
