/*
 * Wraps one CallbackRegistry and sends ad API calls through its request method. Each call pairs a
 * parameter provider, an ApiCallFactory, two boolean flags and a result holder that keeps a
 * reference back to this manager. Every public method is a thin variant of that one call and
 * differs only in the flags and in the holder type and numeric tags it passes. loadApiData and
 * pushOppoMessage build their ApiRequestRouter over the Retrofit AdApiService themselves.
 */
package app.core;

import com.garrilix.common.network.CallbackRegistry;
import com.garrilix.common.push.PushRecallCallback;
import com.prilarix.sdk.http.RetrofitApiManager;

public final class AdRequestManager {
    public final CallbackRegistry client;
    public final int mode;

    public AdRequestManager(int mode) {
        this.mode = mode;
        // Mode 1 and every other value take the same branch, so the final client field is always
        // set to a new CallbackRegistry.
        switch (mode) {
            case 1:
            default:
                this.client = new CallbackRegistry();
                break;
        }
    }

    public final void loadApiData() {
        AdApiService service = RetrofitApiManager.getInstance().getApiService(AdApiService.class);
        // Unlike requestWithCallback and sendRequest, this call passes true for both flags.
        this.client.request(new DeviceIdProvider2(16), new ApiRequestRouter(service, 5), true, true, new KeyValueSet(this, new ResultCallback3(this), 7, 0));
    }

    public final TaskScope requestWithCallback(ReportParamsProvider params, ApiCallFactory wrapper, ErrorCallback callback) {
        return this.client.request(params, wrapper, false, false, new KeyValueSet(this, callback, 6, 0));
    }

    public final void pushOppoMessage(PushRecallCallback callback) {
        AdApiService service = RetrofitApiManager.getInstance().getApiService(AdApiService.class);
        // The three strings and the 3 go to ParamsBuilder unchanged, and the callback becomes the
        // listener of sendRequest with reporting turned off.
        sendRequest(new ParamsBuilder("40001", "oppo推送触达", "1", 3), new ApiRequestRouter(service, 2), false, callback);
    }

    public final void sendRequest(ReportParamsProvider requestParams, ApiCallFactory callFactory, boolean reportEnabled, AdRequestListener responseListener) {
        this.client.request(requestParams, callFactory, reportEnabled, false, new TypedHolder(this, responseListener, 7, 0));
    }
}
