/*
 * Builds, without sending, one AdApiService request chosen by the integer kind fixed at
 * construction. The caller's TreeMap is handed through unchanged, with an empty string as the
 * first argument of every call, and the resulting retrofit Call is returned for the caller to run.
 */
package app.core;

import android.text.TextUtils;

import java.util.TreeMap;

import retrofit2.Call;

public final class ApiRequestRouter implements ApiCallFactory {
    public final int kind;
    public final AdApiService api;

    public ApiRequestRouter(AdApiService adApiService, int i) {
        this.kind  =  i;
        this.api  =  adApiService;
    }

    @Override
    public final Call createCall(TreeMap treeMap) {
        int i = this.kind;
        AdApiService adApiService = this.api;
        switch (i) {
            case 0:
                return adApiService.requestRealNameAuth("", treeMap);
            case 1:
                return adApiService.phoneAuth("", treeMap);
            case 2:
                return adApiService.reportGameEvent("", treeMap);
            case 3:
                return adApiService.requestSmsCode("", treeMap);
            case 4:
                return adApiService.requestPreventAddictionLimit("", treeMap);
            case 5:
                // no config request without a registration id
                return TextUtils.isEmpty((CharSequence) treeMap.get("registration_id")) ? null : adApiService.requestAppConfigString("", treeMap);
            case 6:
                return adApiService.requestPreventAddictionReport("", treeMap);
            case 7:
                return adApiService.requestBindWX("", treeMap);
            case 8:
                return adApiService.requestAppConfig("", treeMap);
            case 10:
                return adApiService.yiDunPhoneAuth("", treeMap);
            // Any kind outside 0–8 and 10, negatives included, requests the TopOn ad id config.
            default:
                return adApiService.requestAdIdConfigTopOn("", treeMap);
        }
    }
}
