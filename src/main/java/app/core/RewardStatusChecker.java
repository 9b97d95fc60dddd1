/*
 * Maps an int code to "adjust", "stable" or "review", based on its type bits, its value bits and
 * an integrity check.
 */
package app.core;

import com.garrilix.common.security.ShellGuard;

public final class RewardStatusChecker {
    public static final RewardStatusChecker INSTANCE = new RewardStatusChecker();

    public static final String resolveStatus(int code) {
        int mask = 0xF00_0000;
        int type = mask & code;
        int valueBits = 0x7F_FFFF; // 8388607
        int val = code & valueBits;

        boolean integrityMismatch = ShellGuard.hasRewardTargetIntegrityMismatch(code);

        // Example: 0x2000008 gives type 0x2000000 and value 8, so "adjust". A code of 0 gives
        // "stable" unless ShellGuard flags it. Any other code that isn't flagged gives "review".
        return (integrityMismatch ||
                (type == 0x200_0000 && val == 8) ||
                (type == 0x100_0000 && val == 23)) ? "adjust" :
                (type == 0 && val == 0) ? "stable" : "review";
    }
}
