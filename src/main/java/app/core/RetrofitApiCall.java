/*
 * Selects one AccountApi request by mode and builds its Retrofit Call from the given TreeMap of
 * parameters. Mode 0 uses requestGetALiPayAuth, 1 uses requestClearUser, 2 uses requestNewVersion,
 * and any other value uses bindALiPayInfo.
 */
package app.core;

import java.util.TreeMap;

import retrofit2.Call;

public final class RetrofitApiCall implements ApiCallFactory {

    public final int mode;
    public final AccountApi api;

    public RetrofitApiCall(AccountApi api, int mode) {
        this.mode = mode;
        this.api = api;
    }

    @Override
    public Call createCall(TreeMap map) {
        switch (mode) {
            case 0:
                return api.requestGetALiPayAuth("", map);
            case 1:
                return api.requestClearUser("", map);
            case 2:
                return api.requestNewVersion("", map);
            default:
                return api.bindALiPayInfo("", map);
        }
    }
}
