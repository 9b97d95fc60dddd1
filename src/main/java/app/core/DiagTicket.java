/*
 * Turns a server JSON reply into a DiagTicket holding a checked ticket string, an expiry taken
 * from diag_expire_at, and the given server time. parse2 is the entry point: it calls
 * validateTicket for the ticket and runs its own digit check on the expiry. Bad input falls back
 * to an empty ticket and a zero expiry instead of throwing. The server time passed in is kept in
 * every result.
 */
package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class DiagTicket {
    /**
     * Stays 0 when diag_expire_at is absent, not all digits, too long, or above the upper bound
     * checked in parse2.
     */
    public final long protectAlwaysOnExpireAt;
    public final long serverTime;
    public String ticket;

    public DiagTicket(String str, long j, long j2) {
        this.ticket = str;
        this.protectAlwaysOnExpireAt = j;
        this.serverTime = j2;
    }

    /*
     * Accepts only 32 lowercase hex characters that use at least 6 distinct digits
     * and do not simply repeat with a period of 1, 2, 4 or 8; otherwise returns "".
     */
    public static String validateTicket(JsonElement element) {
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String string = element.getAsString();
            if (string != null && string.length() == 32) {
                for (int i = 0; i < string.length(); i++) {
                    char charAt = string.charAt(i);
                    if ((charAt < '0' || charAt > '9') && (charAt < 'a' || charAt > 'f')) {
                        return "";
                    }
                }
                boolean[] seen = new boolean[16];
                int distinct = 0;
                for (int i = 0; i < string.length(); i++) {
                    // Maps an already-checked character to 0..15 as an index into seen[]. For
                    // example, 'c' (99) minus ('a' - 10 = 87) gives 12.
                    int digit = string.charAt(i);
                    if (digit <= '9') {
                        digit -= '0';
                    } else {
                        digit -= 'a' - 10;
                    }
                    if (!seen[digit]) {
                        seen[digit] = true;
                        distinct++;
                    }
                }
                if (distinct < 6) {
                    return "";
                }
                // Rejects a string made of one short block repeated. For example, "01234567"
                // written four times has 8 distinct digits but matches period 8. A 16-character
                // block repeated twice is not tested.
                int[] periods = {1, 2, 4, 8};
                for (int period : periods) {
                    boolean repeats = true;
                    for (int i = period; i < string.length(); i++) {
                        if (string.charAt(i) != string.charAt(i % period)) {
                            repeats = false;
                            break;
                        }
                    }
                    if (repeats) {
                        return "";
                    }
                }
                return string;
            }
        }
        return "";
    }

    public static DiagTicket parse2(long j, String str) {
        long j2 = 0;
        // Requires a non-empty body and a positive server time; otherwise the result has an empty
        // ticket and expiry 0.
        if (str != null && !str.isEmpty() && j > 0) {
            try {
                JsonElement parsed = new JsonParser().parse(str);
                if (!parsed.isJsonObject()) {
                    return new DiagTicket("", 0L, j);
                }
                JsonObject asJsonObject = parsed.getAsJsonObject();
                String strValidateTicket = validateTicket(asJsonObject.get("diag_ticket"));
                JsonElement jsonElement = asJsonObject.get("diag_expire_at");
                // Accepts a JSON number or string, read through its text form, so a value with a
                // sign or a decimal point fails the all-digits check below.
                if (jsonElement != null && jsonElement.isJsonPrimitive() && (jsonElement.getAsJsonPrimitive().isNumber() || jsonElement.getAsJsonPrimitive().isString())) {
                    String string = jsonElement.getAsString();
                    // Allows at most 19 digits, yet a 19-digit value above Long.MAX_VALUE still
                    // makes parseLong throw. That exception is caught and the expiry stays 0.
                    if (string != null && !string.isEmpty() && string.length() <= 19) {
                        boolean z = true;
                        for (int i = 0; i < string.length(); i++) {
                            char charAt = string.charAt(i);
                            if (charAt < '0' || charAt > '9') {
                                z = false;
                                break;
                            }
                        }
                        if (z) {
                            try {
                                long j3 = Long.parseLong(string);
                                if (j3 <= 253402300799L) {
                                    j2 = j3;
                                }
                            } catch (NumberFormatException unused) {
                            }
                        }
                    }
                }
                // An invalid ticket does not block the expiry, so the result can carry an empty
                // ticket with a nonzero expiry.
                return new DiagTicket(strValidateTicket, j2, j);
            } catch (RuntimeException unused2) {
                return new DiagTicket("", 0L, j);
            }
        }
        return new DiagTicket("", 0L, j);
    }
}
