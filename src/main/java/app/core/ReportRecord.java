/*
 * Mutable report record that serializes to a JSON object with short keys for token, vendor data,
 * creator, error, slot and priority.
 */
package app.core;

import org.json.JSONObject;

public final class ReportRecord {
    public String priority;
    public int slot;
    public long timestamp;
    /**
     * creator, token and vendorData start as empty strings, and the constructor sets slot to -1
     * and priority to empty; only error comes from the caller.
     */
    public String creator = "";
    public String token = "";
    public String vendorData = "";
    public String error;

    public ReportRecord(String error) {
        this.slot = -1;
        this.priority = "";
        this.timestamp = 0L;
        this.error = error;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The output has no timestamp entry. A null error leaves err out, because org.json's
            // put removes a key when given null; any exception is swallowed and the keys added so
            // far are returned.
            json.put("tk", this.token).put("vd", this.vendorData).put("cr", this.creator).put("err", this.error).put("sl", this.slot).put("pr", this.priority);
        } catch (Exception e) {
        }
        return json;
    }
}
