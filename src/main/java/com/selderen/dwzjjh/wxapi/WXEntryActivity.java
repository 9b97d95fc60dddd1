/*
 * Receives WeChat callbacks for sharing and login, reports each response to analytics, and turns
 * it into EventDispatcher events before closing itself. onCreate and onNewIntent hand the incoming
 * intent to the SDK, which calls back onReq or onResp on this object. onResp reads and clears
 * timing state kept in PerformanceReporter and the is_share flag in KvStore. onResume also clears
 * that flag and finishes, so the activity does not stay open when the flag is still set on resume.
 */
package com.selderen.dwzjjh.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.garrilix.common.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.AppConfig;
import app.core.AuthFailureEvent;
import app.core.AuthResultEvent;
import app.core.Analytics;
import app.core.EventDispatcher;
import app.core.KeyValue;
import app.core.KvStore;
import app.core.PerformanceReporter;
import app.core.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private boolean isCancel = true;
    private boolean isLogin;
    private String TAG = "JLWXEntryActivity";

    private boolean isWXAppInstalled(Context context, IWXAPI iwxapi){
        boolean isWXAppInstalled = iwxapi.isWXAppInstalled() && iwxapi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtil.showToast(0,"微信客户端未安装，请确认");
        }
        return isWXAppInstalled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The api must be created and registered with AppConfig.appId before handleIntent, because
        // handleIntent dispatches the launch intent to the callbacks on this object.
        api = WXAPIFactory.createWXAPI(this, AppConfig.appId, true);
        api.registerApp(AppConfig.appId);
        api.handleIntent(getIntent(), this);
        if (!isWXAppInstalled(this, api)) {
            finish();
        }
        // finish() does not end onCreate early, so this line runs even when the client is missing.
        isCancel = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent delivered to the running
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int respType = baseResp.getType();
        int errCode = baseResp.errCode;
        // Response types other than share and auth leave both values at 0, which gives a duration
        // of 0.
        long startedAt = 0;
        int state = 0;
        if (respType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // getAndSet(0) consumes the stored start time, so a later response cannot measure from
            // the same start.
            startedAt = PerformanceReporter.suspendedAt.getAndSet(0);
            state = 3;
        } else if (respType == ConstantsAPI.COMMAND_SENDAUTH) {
            state = PerformanceReporter.lastState.getAndSet(0);
            startedAt = PerformanceReporter.stateChangedAt.getAndSet(0);
        }
        // For example, a start at 1000 ms of elapsed realtime and an answer at 1500 give 500; a
        // current time earlier than the start is clamped to 0.
        long duration = startedAt > 0 ? Math.max(0, SystemClock.elapsedRealtime() - startedAt) : 0;
        int typeIdx = Math.max(0, respType);
        // The error code is clamped to plus or minus one million, so -2 passes unchanged while
        // 5,000,000 is sent as 1,000,000.
        Analytics.instance.report(1652,Math.max(-1_000_000, Math.min(1_000_000, errCode)),duration,typeIdx,state);

        boolean isShare = KvStore.getBoolean("is_share", false);
        boolean isSendMessage = respType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        if (isShare || isSendMessage) {
            // A user cancel counts as success here, so the share result reports false only for
            // other error codes.
            boolean success = baseResp.errCode == BaseResp.ErrCode.ERR_OK || baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
            AuthResultEvent event = new AuthResultEvent();
            event.success = success;
            EventDispatcher.getDefault().post(event);
            // Clearing the flag stops the next response or resume from being treated as a share.
            KvStore.putBoolean("is_share", false);
        }
        // Share responses stop here; only other types go on to the login handling below.
        if (isSendMessage) {
            finish();
            return;
        }
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    String code = resp.code;
                    String pairCode = "";
                    String state2 = resp.state;
                    if (state2 != null) {
                        if (state2.contains("wechat_sdk_bind")) {
                            // The first 16 characters are dropped and the rest becomes the pair
                            // code. A state of 16 characters or fewer leaves it empty, and a
                            // 20-character state yields its last 4.
                            if (state2.length() > 16) {
                                String substring = state2.substring(16);
                                pairCode = substring;
                            }
                            // The KeyValue carries the auth code as key and the pair code as
                            // value; a state without the marker posts nothing.
                            KeyValue keyValue = new KeyValue();
                            keyValue.key = code;
                            keyValue.value = pairCode;
                            EventDispatcher.getDefault().post(keyValue);
                        }
                    }
                    finish();
                    break;
                // Denial and cancellation both post an AuthFailureEvent and differ only in the
                // toast they show.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    Toast.makeText(this, R.string.auth_failure, Toast.LENGTH_SHORT).show();
                    getString(R.string.auth_failure);
                    EventDispatcher.getDefault().post(new AuthFailureEvent());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                    getString(R.string.auth_failure);
                    EventDispatcher.getDefault().post(new AuthFailureEvent());
                    break;
                default:
                    finish();

            }

        } else {
            // A response that is not an auth response still closes the activity.
            finish();
        }
    }

    @Override
    public void onResume() {
        boolean isShare = KvStore.getBoolean("is_share", false);
        if (isShare) {
            KvStore.putBoolean("is_share", false);
            finish();
        }
        super.onResume();
    }
}
