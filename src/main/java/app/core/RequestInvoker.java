/*
 * A Function1 callback whose branch is chosen by kind. Kind 0 pairs with an app object and only
 * returns Unit. Any other kind takes an auth context and an ALiAccessTokenEvent and reads the user
 * id, open id and auth code from the event. When the context's callback and that callback's
 * primary request manager both exist, it sends a request built from those three values through the
 * account API service. That branch returns null whether or not a request was sent.
 */
package app.core;

import kotlin.Unit;

import com.garrilix.common.app.JlApp;
import com.prilarix.sdk.http.RetrofitApiManager;

import kotlin.jvm.functions.Function1;

public final class RequestInvoker implements Function1 {
    public final int kind;
    public final Object target;

    public RequestInvoker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            // Kind 0 always returns Unit.INSTANCE. Its argument must still be a String, or
            // the cast throws.
            case 0:
                JlApp jlApp = (JlApp) obj2;
                String ad = (String) obj;
                boolean flag = JlApp.flag;
                jlApp.getClass();
                return Unit.INSTANCE;
            default:
                AuthContext authManager = (AuthContext) obj2;
                ALiAccessTokenEvent aliAccessTokenEvent = (ALiAccessTokenEvent) obj;
                authManager.getClass();
                String authToken = aliAccessTokenEvent.getUserId();
                String openId = aliAccessTokenEvent.getALiPayOpenId();
                String callback = aliAccessTokenEvent.getAuthCode();
                AuthResultCallback listener = (AuthResultCallback) authManager.callback;
                // Without a callback or a request manager, nothing is sent and the event is
                // dropped without any error.
                if (listener == null) {
                    return null;
                }
                AdRequestManager authHelper = (AdRequestManager) listener.primary;
                if (authHelper == null) {
                    return null;
                }
                AccountApi finishAuth = RetrofitApiManager.getInstance().getApiService(AccountApi.class);
                ParamsBuilder params = new ParamsBuilder(authToken, openId, callback, 4);
                RetrofitApiCall call = new RetrofitApiCall(finishAuth, 3);
                // The listener passed last is the same callback object whose primary field
                // supplied authHelper.
                authHelper.sendRequest(params, call, false, listener);
                return null;
        }
    }
}
