package app.core;

import java.util.TreeMap;

/**
 * Parameters of the update check (`/Index/appUpdate`): the installed version code and the check
 * type ("3" for a silent check, "" when the user asked).
 */
public final class VerifyRequest implements ReportParamsProvider {
    public final String versionCode;
    public final String updateType;

    public VerifyRequest(String versionCode, String updateType) {
        this.versionCode = versionCode;
        this.updateType = updateType;
    }

    @Override
    public final AuthInfo createRequest(Snapshot snapshot) {
        TreeMap map = new TreeMap();
        map.put("version", versionCode);
        map.put("type", updateType);
        return PayUtils.Companion.buildRequest(map);
    }
}
