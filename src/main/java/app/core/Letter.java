/*
 * Holds an envelop string and a body string, and parses the body into a JSONObject on request.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {
    public final String body;
    public final String envelop;

    public Letter(String str, String str2) {
        this.envelop = str;
        this.body = str2;
    }

    public final String toString() {
        return String.format("<Letter envelop=%s body=%s>", this.envelop, this.body);
    }

    /**
     * Returns null both for a null or empty body and for a body that is not valid JSON; the parse
     * error is logged instead of thrown, so callers must check for null.
     */
    public final JSONObject parseBody() {
        if (TextUtils.isEmpty(this.body)) {
            return null;
        }
        try {
            return new JSONObject(this.body);
        } catch (Exception e) {
            DeviceUtils.logStackTrace(e);
            return null;
        }
    }
}
