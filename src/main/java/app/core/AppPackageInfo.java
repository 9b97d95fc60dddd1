/*
 * Immutable holder for a package name, version code and package key. toJson writes it as a JSON
 * object with the short keys pn, v and pk, and toString prints that JSON.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppPackageInfo {
    public final String packageName;
    public final int versionCode;

    public final String packageKey;

    public AppPackageInfo(String packageName, int versionCode, String packageKey) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.packageKey = packageKey;
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null JSON result as the text null instead of throwing.
        return String.valueOf(toJson(this));
    }

    public static JSONObject toJson(AppPackageInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return new JSONObject().put("pn", info.packageName).put("v", info.versionCode).put("pk", info.packageKey);
        } catch (JSONException e) {
            DeviceUtils.logStackTrace(e);
            return null;
        }
    }
}
