/*
 * Decides from an error message whether the failure is worth retrying. The text is upper-cased
 * first, then checked in a fixed order. A block list of contract, integrity, trust and environment
 * markers forces false. Next, an "HTTP nnn" status, if present, decides the result on its own.
 * Otherwise a list of network and native-loading markers decides. The order matters because a
 * message can match markers from several lists, and the first match wins.
 */
package app.core;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ErrorClassifier {
    /**
     * Matches the whole word HTTP, whitespace, then exactly three digits, as in "HTTP 503".
     * "HTTP/1.1 503" does not match, because a slash follows HTTP.
     */
    public static final Pattern HTTP_STATUS_PATTERN = Pattern.compile("\\bHTTP\\s+(\\d{3})\\b");

    public static boolean isTransientError(String error) {
        // Null, empty and whitespace-only messages count as not transient.
        if (error == null || error.trim().isEmpty()) return false;
        // Locale.ROOT keeps upper-casing the same on every device locale, so the markers match the
        // same way everywhere.
        String e = error.toUpperCase(Locale.ROOT);

        // Contract, integrity and trust failures are never treated as transient.
        if (containsAny(e,
                "INIT_CONFIG_CONFLICT", "INIT_CONTEXT_CONFLICT", "SDK_VERSION_MISMATCH",
                "INVALID_INIT_GENERATION", "INIT_STATE_INVALID", "LOADER_NOT_LOADED",
                "ABI MISMATCH", "MODULE ID MISMATCH", "BUILD INFO", "LOADED MODULE CONTENT MISMATCH",
                "MODULE LOAD CONTENT CHANGED", "ELF MAGIC MISMATCH",
                "UNAUTHORIZED", "AUTHORIZATION DENIED", "AUTHORIZATION FAILED", "LICENSE DENIED",
                "LICENSE REJECTED", "PACKAGE NOT ALLOWED", "PACKAGE MISMATCH",
                "AEAD", "AUTHENTICATION FAILED", "TAMPER", "INTEGRITY", "HASH MISMATCH",
                "SIGNATURE VERIFICATION FAILED", "XCHACHA20 DECRYPTION FAILED", "AUTHENTICATION ERROR",
                "FD CONTENT CHANGED", "FD IDENTITY CHECK", "FD GREW WHILE VERIFYING",
                "CERTIFICATE", "CERTPATH", "PEERUNVERIFIED", "PEER UNVERIFIED", "TRUST ANCHOR",
                "TRUSTMANAGER", "TRUST MANAGER", "HOSTNAME VERIFICATION",
                "NO IMPLEMENTATION FOUND", "UNSATISFIEDLINKERROR", "REGISTER NATIVES", "JNI SYMBOL",
                "ROOT", "DEBUGGER", "HOOK", "FRIDA", "XPOSED", "MAGISK", "SECURITY THREAT")) {
            return false;
        }

        Matcher statusMatcher = HTTP_STATUS_PATTERN.matcher(e);
        // Only the first status found is used. "HTTP 404 TIMEOUT" returns false, because this
        // branch returns before the network list is reached.
        if (statusMatcher.find()) {
            // 408, 425, 429 and all 5xx statuses are transient.
            int status = Integer.parseInt(statusMatcher.group(1));
            if (status == 408 || status == 425 || status == 429 || status >= 500) {
                return true;
            }
            // A 400 is transient only when it points at the request time; other 4xx are terminal.
            return status == 400 && containsAny(e, "EXPIRED", "TIMESTAMP", "CLOCK", "REQUEST TIME");
        }
        // With no status in the message, any one marker is enough: "SocketTimeoutException"
        // matches "TIMEOUT".
        return containsAny(e,
                // Network/infra
                "TIMEOUT", "DEADLINE", "DNS FAILURE", "DNS ERROR", "NETWORK", "CONNECTION",
                "CONNECT FAILED", "FAILED TO CONNECT", "CONNECTEXCEPTION", "CONNECTION REFUSED", "CONNECTION RESET",
                "UNKNOWNHOSTEXCEPTION", "SOCKETTIMEOUTEXCEPTION", "NO ROUTE TO HOST", "NETWORK IS UNREACHABLE",
                "ECONNREFUSED", "ECONNRESET", "EHOSTUNREACH", "ENETUNREACH", "BROKEN PIPE",
                "ERR_CONNECTION_", "ERR_NETWORK_CHANGED", "ERR_NAME_NOT_RESOLVED", "ERR_INTERNET_DISCONNECTED",
                "UNREACHABLE", "TEMPORARY", "TRY AGAIN", "TLS", "SSL",
                // Native init and loading failures that are worth retrying.
                "NATIVE_INIT_ALREADY_RUNNING", "INIT_CANCELLED", "NATIVE_RESULT_ACK_FAILED",
                "NATIVE_RESULT_ACK_EXCEPTION", "INIT_TASK_START_FAILED", "INIT_WATCHDOG_START_FAILED",
                "WARM-UP", "WARMUP", "DLOPEN", "DECRYPT_AND_LOAD", "READ_ASSET", "SO PRELOAD",
                "THREAD CREATION FAILED", "MODULE INIT FAILED");
    }

    /**
     * Matching is case-sensitive, which is why callers pass the upper-cased text along with
     * upper-case needles. With no needles it returns false.
     */
    private static boolean containsAny(String value, String... needles) {
        for (String needle : needles) {
            if (value.contains(needle)) return true;
        }
        return false;
    }
}
