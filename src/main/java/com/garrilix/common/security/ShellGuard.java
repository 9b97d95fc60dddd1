/*
 * Java front for native calls covering signature checks, stored secrets, a persisted uid,
 * diagnostic config and a per-ad reward verification flow. Each native call is wrapped so that a
 * thrown error becomes a fixed fallback: false, an empty string, null, 0, the caller's fallback,
 * or REWARD_ALLOW_WITH_RISK for int reward verdicts. Most reward calls take the long handle that
 * rewardBegin returns. Verdicts are packed ints: bits 24 to 27 hold the action, bit 23 holds a
 * target-integrity flag and bits 0 to 22 hold a reason code.
 */
package com.garrilix.common.security;

import android.app.Application;

public class ShellGuard {
    /**
     * Ids for getSecret; any other int is still passed to native code unchanged.
     */
    public static final int SECRET_WX_APP_SECRET = 1;
    public static final int SECRET_SIGN_PALF = 2;
    public static final int SECRET_SIGN_KSJD = 3;
    public static final int SECRET_RSA_PRIVATE_KEY = 4;
    public static final int SECRET_RSA_PUBLIC_KEY = 5;

    /**
     * The action field is four bits starting at bit 24, so REWARD_ACTION_MASK is 0x0F000000, and
     * the action constants are small values shifted into it.
     */
    public static final int REWARD_ACTION_SHIFT = 24;
    public static final int REWARD_ACTION_MASK = 0xF << REWARD_ACTION_SHIFT;
    /**
     * The mask 0x7FFFFF covers bits 0 to 22, which leaves bit 23 for the integrity flag, so that
     * flag never reads as part of the reason.
     */
    public static final int REWARD_REASON_MASK = 0x7FFFFF;
    public static final int REWARD_ALLOW = 0;
    public static final int REWARD_ALLOW_WITH_RISK = 1 << REWARD_ACTION_SHIFT;
    /**
     * These two are unshifted, so their action bits are zero and rewardActionName reports either
     * one as ALLOW.
     */
    public static final int REWARD_CANCEL_SKIP = 1;
    public static final int REWARD_CANCEL_FAIL = 2;
    public static final int REWARD_DENY_AND_FAIL = 2 << REWARD_ACTION_SHIFT;
    public static final int REWARD_DROP_TERMINAL = 3 << REWARD_ACTION_SHIFT;
    /**
     * Example: REWARD_DENY_AND_FAIL | this flag | REWARD_REASON_ECPM_CHANGED is 0x02800008.
     * rewardAction gives 0x02000000, rewardReason gives 8, and hasRewardTargetIntegrityMismatch
     * gives true.
     */
    public static final int REWARD_TARGET_INTEGRITY_MISMATCH = 1 << 23;

    public static final int REWARD_REASON_OK = 0;
    public static final int REWARD_REASON_REWARD_INVALID = 5;
    public static final int REWARD_REASON_REWARD_CONFLICT = 6;
    public static final int REWARD_REASON_ECPM_CHANGED = 8;
    public static final int REWARD_REASON_RS_INFO_CHANGED = 13;
    public static final int REWARD_REASON_RUNTIME_ENVIRONMENT = 18;
    public static final int REWARD_REASON_VIDEO_CONFLICT = 19;
    public static final int REWARD_REASON_EVENT_AFTER_CLOSE = 20;
    public static final int REWARD_REASON_RAPID_VIDEO_COMPLETE = 21;
    public static final int REWARD_REASON_FLOW_CONFIRMED = 22;
    public static final int REWARD_REASON_ECPM_HOOK_CONFIRMED = 23;
    public static final int REWARD_REASON_TARGET_INTEGRITY_UNAVAILABLE = 24;

    public static final int REWARD_EVENT_CLICK = 1;
    public static final int REWARD_EVENT_VIDEO_COMPLETE = 2;
    public static final int REWARD_EVENT_VIDEO_SKIPPED = 3;

    /**
     * Returns false both for a failed check and for a thrown native error, so the caller cannot
     * tell the two apart.
     */
    public static boolean verifySignature(Application app) {
        try {
            return nativeVerifySignature(app);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Any Throwable yields an empty string rather than null.
     */
    public static String getSecret(int id) {
        try {
            return nativeGetSecret(id);
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean saveUid(String uid) {
        try {
            return nativeSaveUid(uid);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The error fallback here is null, unlike the empty string from getSecret, so callers must
     * null-check.
     */
    public static String readUid() {
        try {
            return nativeReadUid();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Arguments pass by position, so source reaches native code as category, type as operation, a
     * as ownerId, b as objectId and segment as keyKind.
     */
    public static boolean diagnosticEvent(int source, int type, long a, long b, int segment) {
        try {
            return nativeDiagnosticEvent(source, type, a, b, segment);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * A null token becomes an empty string before the native call. Null is also what comes back
     * when that call throws.
     */
    public static long[] applyDiagnosticConfig(String tokenToken, long expiresAt, long nonce) {
        try {
            return nativeApplyDiagnosticConfig(tokenToken == null ? "" : tokenToken, expiresAt, nonce);
        } catch (Throwable e) {
            return null;
        }
    }

    public static long[] getDiagnosticState() {
        try {
            return nativeGetDiagnosticState();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Example: an outcome of 0x01000005 gives 0x01000000, which equals REWARD_ALLOW_WITH_RISK.
     */
    public static int rewardAction(int outcome) {
        return outcome & REWARD_ACTION_MASK;
    }

    /**
     * Example: 0x01800006 gives 6, REWARD_REASON_REWARD_CONFLICT; the action bits and bit 23 are
     * masked out.
     */
    public static int rewardReason(int outcome) {
        return outcome & REWARD_REASON_MASK;
    }

    public static boolean hasRewardTargetIntegrityMismatch(int outcome) {
        return (outcome & REWARD_TARGET_INTEGRITY_MISMATCH) != 0;
    }

    /**
     * Only the action bits are compared, so the reason and the flag never change the name. Action
     * values 4 to 15 fall through to UNKNOWN.
     */
    public static String rewardActionName(int outcome) {
        switch (rewardAction(outcome)) {
            case REWARD_ALLOW:
                return "ALLOW";
            case REWARD_ALLOW_WITH_RISK:
                return "RISK";
            case REWARD_DENY_AND_FAIL:
                return "DENY";
            case REWARD_DROP_TERMINAL:
                return "DROP";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns 0 when the native call throws, and a caller that keeps it passes 0 as the handle to
     * the later reward calls.
     */
    public static long rewardBegin(
            int ad_type,
            String ad_event_scene_id,
            String ad_placement_no,
            String ad_id,
            String ad_event_token,
            String callback_info,
            String ecpm
    ) {
        try {
            return nativeRewardBegin(ad_type, ad_event_scene_id, ad_placement_no, ad_id,
                    ad_event_token, callback_info, ecpm);
        } catch (Throwable e) {
            return 0L;
        }
    }

    /**
     * Nothing is returned, so a native failure here leaves the caller no trace.
     */
    public static void rewardShowAnchor(
            int ad_type,
            String ad_event_scene_id,
            String ad_placement_no,
            String ad_id,
            String ad_event_token,
            String callback_info,
            String ecpm
    ) {
        try {
            nativeRewardShowAnchor(ad_type, ad_event_scene_id, ad_placement_no, ad_id,
                    ad_event_token, callback_info, ecpm);
        } catch (Throwable e) {
            // Native gateway unavailable; ignored.
        }
    }

    /**
     * When the native call throws, this falls back to REWARD_ALLOW_WITH_RISK rather than to a deny
     * value, as every int-returning reward method in this class does.
     */
    public static int rewardVerifyReportEcpm(String rawEcpm, String source) {
        try {
            return nativeRewardVerifyReportEcpm(rawEcpm, source);
        } catch (Throwable e) {
            return REWARD_ALLOW_WITH_RISK;
        }
    }

    /**
     * The fallback is kept when native code throws, returns null or returns an empty string; only
     * a non-empty native value replaces it.
     */
    public static String rewardTrustedEcpm(long handle, String source, String fallback) {
        String value = fallback;
        try {
            String trusted = nativeRewardTrustedEcpm(handle, source);
            if (trusted != null && !trusted.isEmpty()) {
                value = trusted;
            }
        } catch (Throwable ignored) {
        }
        return value;
    }

    public static int rewardResult(long handle, boolean success) {
        try {
            return nativeRewardResult(handle, success);
        } catch (Throwable e) {
            return REWARD_ALLOW_WITH_RISK;
        }
    }

    public static int rewardClose(long handle) {
        try {
            return nativeRewardClose(handle);
        } catch (Throwable e) {
            return REWARD_ALLOW_WITH_RISK;
        }
    }

    /**
     * Takes the ad identifiers again, here without ecpm and with ad_type as a String, and passes
     * them with executorDirectVerifiedResult straight to native code.
     */
    public static int rewardVerifyAndConsume(
            long handle,
            int executorDirectVerifiedResult,
            String ad_type,
            String ad_event_scene_id,
            String ad_placement_no,
            String ad_id,
            String ad_event_token,
            String callback_info
    ) {
        try {
            return nativeRewardVerifyAndConsume(handle, executorDirectVerifiedResult, ad_type,
                    ad_event_scene_id, ad_placement_no, ad_id, ad_event_token,
                    callback_info);
        } catch (Throwable e) {
            return REWARD_ALLOW_WITH_RISK;
        }
    }

    public static int rewardEvent(long handle, int eventType) {
        try {
            return nativeRewardEvent(handle, eventType);
        } catch (Throwable e) {
            return REWARD_ALLOW_WITH_RISK;
        }
    }

    public static int rewardCancel(long handle, int reason) {
        try {
            return nativeRewardCancel(handle, reason);
        } catch (Throwable e) {
            return REWARD_ALLOW_WITH_RISK;
        }
    }

    /**
     * Bound by JNI name to this class, these are called only through the wrappers above, which
     * catch Throwable.
     */
    private static native boolean nativeVerifySignature(Application app);
    private static native String nativeGetSecret(int id);
    private static native boolean nativeSaveUid(String uid);
    private static native String nativeReadUid();
    private static native long[] nativeApplyDiagnosticConfig(String humanToken, long expiresAtSeconds, long deviceNonce);
    private static native long[] nativeGetDiagnosticState();
    private static native boolean nativeDiagnosticEvent(int category, int operation, long ownerId, long objectId, int keyKind);
    private static native long nativeRewardBegin(
            int ad_type,
            String ad_event_scene_id,
            String ad_placement_no,
            String ad_id,
            String ad_event_token,
            String callback_info,
            String ecpm
    );
    private static native void nativeRewardShowAnchor(
            int ad_type,
            String ad_event_scene_id,
            String ad_placement_no,
            String ad_id,
            String ad_event_token,
            String callback_info,
            String ecpm
    );
    private static native int nativeRewardVerifyReportEcpm(String rawEcpm, String source);
    private static native String nativeRewardTrustedEcpm(long handle, String source);
    private static native int nativeRewardResult(long handle, boolean success);
    private static native int nativeRewardVerifyAndConsume(
            long handle,
            int executorDirectVerifiedResult,
            String ad_type,
            String ad_event_scene_id,
            String ad_placement_no,
            String ad_id,
            String ad_event_token,
            String callback_info
    );
    private static native int nativeRewardEvent(long handle, int eventType);
    private static native int nativeRewardClose(long handle);
    private static native int nativeRewardCancel(long handle, int reason);
}
