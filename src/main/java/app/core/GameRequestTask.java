/*
 * Builds the request body for one of several game server calls from a single string payload, with
 * the call picked by a numeric type fixed at construction. createRequest ignores the snapshot it
 * receives and delegates to the GameQdRequestUtil factory for that type.
 */
package app.core;

import com.daltalin.gm.request.GameQdRequestUtil;

import java.util.TreeMap;

public final class GameRequestTask implements ReportParamsProvider {
    public final int requestType;
    public final String payload;

    /**
     * The argument order is payload first and type second, the reverse of the field order.
     */
    public GameRequestTask(String payload, int requestType) {
        this.requestType = requestType;
        this.payload = payload;
    }

    @Override
    public final AuthInfo createRequest(Snapshot snapshot) {
        int type = this.requestType;
        String data = this.payload;
        switch (type) {
            case 1:
                // Type 1 sends a sorted map holding the current user's uid and the payload as
                // curr_use_time; because TreeMap orders its keys, curr_use_time comes before uid.
                TreeMap map = new TreeMap();
                map.put("uid", UserManager.getInstance().getUid());
                map.put("curr_use_time", data);
                return GameQdRequestUtil.makeNewPostData(map);
            case 2:
                return GameQdRequestUtil.makeGameParams(data);
            case 3:
                return GameQdRequestUtil.makeGameParams(data);
            case 4:
                return GameQdRequestUtil.makeGameParams(data);
            case 5:
                return GameQdRequestUtil.makeGameParams(data);
            case 6:
                return GameQdRequestUtil.makePermission(data);
            case 7:
                return GameQdRequestUtil.makeOaidYiDun(data);
            case 8:
                return GameQdRequestUtil.makeUploadYiDunToken(data);
            case 9:
                return GameQdRequestUtil.makeGameParams(data);
            case 10:
                return GameQdRequestUtil.makeWithdrawRecord(data);
            case 11:
                return GameQdRequestUtil.makeGameParams(data);
            case 12:
                return GameQdRequestUtil.makeGameParams(data);
            // Unknown types, such as 0 or 13, fall back to makeGameParams, as types 2 to 5, 9, 11
            // and 12 do.
            default:
                return GameQdRequestUtil.makeGameParams(data);
        }

    }
}
