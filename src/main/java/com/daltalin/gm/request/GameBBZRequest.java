/*
 * Sends game-server requests for tasks, rewards, answers, withdrawal pages and reports, and passes
 * each reply to a caller's callback. Each public request method looks up the GameIBbzApiServer
 * Retrofit service and builds two objects, each with a fixed integer index. One is a parameter
 * provider built from the method's argument. The other is an API-call factory built from the
 * service. It hands both to excuteBbzRequest, which runs them through this instance's single
 * CallbackRegistry and relays the ResultCallback outcome unchanged to the IRequestCallback. The
 * private static helpers either build a parameter source through GameQdRequestUtil or turn a
 * parameter map into a Retrofit Call.
 */
package com.daltalin.gm.request;

import androidx.annotation.NonNull;

import app.core.ApiCallFactory;
import app.core.ApiCallCreator;
import app.core.CallbackAdapter;
import app.core.DeviceIdProvider2;
import app.core.GameRequestTask;
import app.core.ParamsSource;
import app.core.ReportParamsProvider;
import app.core.RequestTrigger;
import app.core.ResultCallback;
import app.core.RewardApiCall;
import app.core.SdkCallbackAdapter;

import com.garrilix.common.network.CallbackRegistry;
import com.prilarix.sdk.http.RetrofitApiManager;
import com.daltalin.gm.constants.RedGroupEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import retrofit2.Call;

/**
 * Each instance creates its own registry in its field initializer. onDestroy on one instance
 * therefore disposes the registry created for that instance.
 */
public final class GameBBZRequest {

    /**
     * This is the one place every request of this instance runs. excuteBbzRequest returns whatever
     * its execute call returns, and onDestroy disposes it. The field is final, so it is never
     * replaced after construction.
     */
    private final CallbackRegistry executor = new CallbackRegistry();

    /**
     * This is the callback callers implement. T names the success payload, but every public method
     * here takes the raw type, so T is not checked when a result is delivered.
     */
    public interface IRequestCallback<T> {
        /**
         * It receives the boolean, code and message exactly as the registry's
         * ResultCallback.onFailed delivered them. This class gives the flag no meaning of its own.
         */
        void onFailed(boolean z, int i, String message);

        /**
         * It receives the result object, code and message exactly as the registry's
         * ResultCallback.onSuccess delivered them.
         */
        void onSuccess(T result, int code, String message);
    }

    // Parameter builders and API calls below are invoked through the indexed
    // adapter classes passed to excuteBbzRequest.

    private static Call apiCallGetDailyTask(GameIBbzApiServer service, Map params) throws Exception {
        // Every apiCall helper has this shape: an empty string as the service's first argument and
        // the provider's map as the second. The helpers only create and return the Call; none of
        // them executes it.
        return service.getDailyTask("", params);
    }

    /**
     * The trigger is ignored. The parameters come only from makeUid, as in every auth helper whose
     * sole parameter is a RequestTrigger.
     */
    private static ParamsSource authGetDailyTask(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallReportPermissionInfo(GameIBbzApiServer service, Map params) throws Exception {
        return service.reportPermission("", params);
    }

    /**
     * The caller's JSON string goes straight to makePermission rather than makeGameParams. The
     * trigger is unused here too.
     */
    private static ParamsSource authReportPermissionInfo(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makePermission(json);
    }

    private static Call apiCallGetLuckyReward(GameIBbzApiServer service, Map params) throws Exception {
        return service.getLuckyReward("", params);
    }

    /**
     * makeGameParams serves several of these helpers: lucky reward, answer reward, start answer,
     * task red, sign red, lian dui red, ctx info and real renwu red. A change to it affects all of
     * them.
     */
    private static ParamsSource authGetLuckyReward(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallGetIsRealRenwuRed(GameIBbzApiServer service, Map params) throws Exception {
        return service.getIsRealRenwuRed("", params);
    }

    private static ParamsSource authGetIsRealRenwuRed(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallGetFuHuoLianDui(GameIBbzApiServer service, Map params) throws Exception {
        return service.getFuHuoLianDui("", params);
    }

    private static ParamsSource authGetFuHuoLianDui(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetAnswerReward(GameIBbzApiServer service, Map params) throws Exception {
        return service.getAnswerReward("", params);
    }

    private static ParamsSource authGetAnswerReward(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallNewerRedReport(GameIBbzApiServer service, Map params) throws Exception {
        return service.newerRedReport("", params);
    }

    private static ParamsSource authNewerRedReport(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallReportRedGroupEvent(GameIBbzApiServer service, Map params) throws Exception {
        return service.reportRedGroupEvent("", params);
    }

    /**
     * This is the only helper that builds parameters from an object instead of a string or uid.
     * The RedGroupEvent goes to makeRedGroupEventReportParams.
     */
    private static ParamsSource authReportRedGroupEvent(RedGroupEvent redGroupEvent, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeRedGroupEventReportParams(redGroupEvent);
    }

    private static Call apiCallGetAllTxPageInfo(GameIBbzApiServer service, Map params) throws Exception {
        return service.getAllTxPageInfo("", params);
    }

    private static ParamsSource authGetAllTxPageInfo(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetLevelProgress(GameIBbzApiServer service, Map params) throws Exception {
        return service.getLevelProgress("", params);
    }

    private static ParamsSource authGetLevelProgress(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallStartAnswer(GameIBbzApiServer service, Map params) throws Exception {
        return service.startAnswer("", params);
    }

    private static ParamsSource authStartAnswer(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallGetTaskRed(GameIBbzApiServer service, Map params) throws Exception {
        return service.getTaskRed("", params);
    }

    private static ParamsSource authGetTaskRed(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallGetOaidYiDun(GameIBbzApiServer service, Map params) throws Exception {
        return service.getOaidYiDun("", params);
    }

    private static ParamsSource authGetOaidYiDun(String json, RequestTrigger trigger) throws Exception {
        // The OAID request has its own builder, makeOaidYiDun, fed with the caller's JSON. The
        // trigger plays no part.
        return GameQdRequestUtil.makeOaidYiDun(json);
    }

    private static Call apiCallGetTxRule(GameIBbzApiServer service, Map params) throws Exception {
        return service.getTxRule("", params);
    }

    private static ParamsSource authGetTxRule(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetSignRed(GameIBbzApiServer service, Map params) throws Exception {
        return service.getSignRed("", params);
    }

    private static ParamsSource authGetSignRed(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallGetNewerRed(GameIBbzApiServer service, Map params) throws Exception {
        return service.getNewerRed("", params);
    }

    private static ParamsSource authGetNewerRed(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetHaveNuserRed(GameIBbzApiServer service, Map params) throws Exception {
        return service.getHaveNuserRed("", params);
    }

    private static ParamsSource authGetHaveNuserRed(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetJstxReward(GameIBbzApiServer service, Map params) throws Exception {
        return service.getJstxReward("", params);
    }

    private static ParamsSource authGetJstxReward(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetNewerRedLingQu(GameIBbzApiServer service, Map params) throws Exception {
        return service.getNewerRedLingQu("", params);
    }

    private static ParamsSource authGetNewerRedLingQu(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetQuestion(GameIBbzApiServer service, Map params) throws Exception {
        return service.getQuestion("", params);
    }

    private static ParamsSource authGetQuestion(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetMinePageInfo(GameIBbzApiServer service, Map params) throws Exception {
        return service.getMinePageInfo("", params);
    }

    private static ParamsSource authGetMinePageInfo(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetZjtanchuangjl(GameIBbzApiServer service, Map params) throws Exception {
        return service.getZjtanchuangjl("", params);
    }

    private static ParamsSource authGetZjtanchuangjl(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetLianDuiRed(GameIBbzApiServer service, Map params) throws Exception {
        return service.getLianDuiRed("", params);
    }

    private static ParamsSource authGetLianDuiRed(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallRequestGameErrorReport(GameIBbzApiServer service, Map params) throws Exception {
        return service.requestGameErrorReport("", params);
    }

    private static ParamsSource authRequestGameErrorReport(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetWalletDetailPage(GameIBbzApiServer service, Map params) throws Exception {
        return service.getWalletDetailPage("", params);
    }

    private static ParamsSource authGetWalletDetailPage(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetUploadYiDunVerifyToken(GameIBbzApiServer service, Map params) throws Exception {
        return service.uploadYiDunVerifyToken("", params);
    }

    private static ParamsSource authUploadYiDunVerifyToken(String json, RequestTrigger trigger) throws Exception {
        // The token-upload JSON goes to makeUploadYiDunToken, a builder used by no other helper in
        // this class.
        return GameQdRequestUtil.makeUploadYiDunToken(json);
    }

    private static Call apiCallGetLianDuiDialogInfo(GameIBbzApiServer service, Map params) throws Exception {
        return service.getLianDuiDialogInfo("", params);
    }

    private static ParamsSource authGetLianDuiDialogInfo(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    /**
     * Its parameter side is the same uid-only source as the other no-argument requests.
     */
    private static ParamsSource authGetSpeedUpExp(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetSpeedUpExp(GameIBbzApiServer service, Map params) throws Exception {
        return service.getSpeedUpExp("", params);
    }

    private static Call apiCallGetZjtcbufuhuo(GameIBbzApiServer service, Map params) throws Exception {
        return service.getZjtcbufuhuo("", params);
    }

    private static ParamsSource authGetZjtcbufuhuo(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetCtxInfo(GameIBbzApiServer service, Map params) throws Exception {
        return service.getCtxInfo("", params);
    }

    private static ParamsSource authGetCtxInfo(String json, RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeGameParams(json);
    }

    private static Call apiCallGetSpeedUpRedInfo(GameIBbzApiServer service, Map params) throws Exception {
        return service.getSpeedUpRedInfo("", params);
    }

    private static ParamsSource authGetSpeedUpRedInfo(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    private static Call apiCallGetWithdrawRecord(GameIBbzApiServer service, Map params) throws Exception {
        return service.getWithdrawRecord("", params);
    }

    private static ParamsSource authGetWithdrawRecord(String json, RequestTrigger trigger) throws Exception {
        // The withdraw-record JSON is turned into parameters by makeWithdrawRecord, not by the
        // shared makeGameParams.
        return GameQdRequestUtil.makeWithdrawRecord(json);
    }

    private static Call apiCallGetTxPage(GameIBbzApiServer service, Map params) throws Exception {
        return service.getTxPage("", params);
    }

    private static ParamsSource authGetTxPage(RequestTrigger trigger) throws Exception {
        return GameQdRequestUtil.makeUid();
    }

    /**
     * getAnswerReward pairs a GameRequestTask holding sceneId (index 13) with a RewardApiCall
     * instead of an ApiCallCreator. Only three methods use RewardApiCall: this one (index 2),
     * getTaskRed (1) and getWalletDetailPage (0).
     */
    public final void getAnswerReward(String sceneId, @NonNull IRequestCallback callback) {
        // Each public method looks the service up from the manager on every call rather than
        // caching it in a field.
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // The Disposable returned by excuteBbzRequest is dropped. A caller cannot cancel one
        // request; the only cancellation this class offers is onDestroy disposing the whole
        // registry. The flag is false here, as in every public method.
        excuteBbzRequest(new GameRequestTask(sceneId, 13), new RewardApiCall(gMApiService, 2), false, callback);
    }

    public final void getAllTxPageInfo(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // Most no-argument methods use SdkCallbackAdapter. Across them, indexes 0 to 17 each
        // appear exactly once; this one uses 2. Each ApiCallCreator index is also used by only one
        // method in this class, so a new method needs an index not listed here.
        excuteBbzRequest(new SdkCallbackAdapter(2), new ApiCallCreator(gMApiService, 6), false, callback);
    }

    public final void getFuHuoLianDui(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getFuHuoLianDui follows the uid-style pattern, pairing SdkCallbackAdapter 13 with
        // ApiCallCreator 25.
        excuteBbzRequest(new SdkCallbackAdapter(13), new ApiCallCreator(gMApiService, 25), false, callback);
    }

    public final void reportRedGroupEvent(RedGroupEvent redGroupEvent, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // This is the only public method taking an object argument. CallbackAdapter receives the
        // RedGroupEvent itself together with index 13, so the event is not turned into a string at
        // this point.
        excuteBbzRequest(new CallbackAdapter(redGroupEvent, 13), new ApiCallCreator(gMApiService, 7), false, callback);
    }

    public final void newerRedReport(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // newerRedReport uses DeviceIdProvider2 (29) instead of SdkCallbackAdapter, though it
        // takes no argument. getZjtcbufuhuo is the only other method that does this, with index
        // 28.
        excuteBbzRequest(new DeviceIdProvider2(29), new ApiCallCreator(gMApiService, 2), false, callback);
    }

    public final void getWithdrawRecord(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // Methods taking a string wrap it in GameRequestTask. Across them, indexes 2 to 13 each
        // appear once; this one uses 10.
        excuteBbzRequest(new GameRequestTask(sceneId, 10), new ApiCallCreator(gMApiService, 23), false, callback);
    }

    public final void getOaidYiDun(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // The caller's string goes into GameRequestTask index 7, paired with ApiCallCreator index
        // 12.
        excuteBbzRequest(new GameRequestTask(sceneId, 7), new ApiCallCreator(gMApiService, 12), false, callback);
    }

    public final void getTxRule(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(14), new ApiCallCreator(gMApiService, 26), false, callback);
    }

    public final void getSignRed(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // Index 2 is the lowest GameRequestTask index in this class. Its ApiCallCreator index is
        // 0.
        excuteBbzRequest(new GameRequestTask(sceneId, 2), new ApiCallCreator(gMApiService, 0), false, callback);
    }

    public final void getQuestion(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(5), new ApiCallCreator(gMApiService, 16), false, callback);
    }

    public final void onDestroy() {
        // This disposes the registry through which all of this instance's requests were executed.
        // The field is final and nothing here recreates it, so later calls still go to this same
        // disposed registry.
        this.executor.dispose();
    }

    public final void getSpeedUpRedInfo(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getSpeedUpRedInfo pairs SdkCallbackAdapter index 3 with ApiCallCreator index 10, and has
        // no request-specific argument.
        excuteBbzRequest(new SdkCallbackAdapter(3), new ApiCallCreator(gMApiService, 10), false, callback);
    }

    public final void getTxPage(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(6), new ApiCallCreator(gMApiService, 17), false, callback);
    }

    public final void getNewerRed(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(7), new ApiCallCreator(gMApiService, 18), false, callback);
    }

    public final void getCtxInfo(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // The scene id travels through GameRequestTask index 4; the instance's registry executes
        // the pair as usual.
        excuteBbzRequest(new GameRequestTask(sceneId, 4), new ApiCallCreator(gMApiService, 8), false, callback);
    }

    public final void getDailyTask(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getDailyTask pairs SdkCallbackAdapter index 16 with ApiCallCreator index 29, the highest
        // factory index here.
        excuteBbzRequest(new SdkCallbackAdapter(16), new ApiCallCreator(gMApiService, 29), false, callback);
    }

    public final void reportPermission(String reportJson, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // The permission report JSON is handled like a scene id: it is wrapped in GameRequestTask
        // with index 6.
        excuteBbzRequest(new GameRequestTask(reportJson, 6), new ApiCallCreator(gMApiService, 11), false, callback);
    }

    public final void uploadYiDunVerifyToken(String systemJson, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // The system JSON is likewise wrapped unchanged in GameRequestTask with index 8.
        excuteBbzRequest(new GameRequestTask(systemJson, 8), new ApiCallCreator(gMApiService, 14), false, callback);
    }

    public final void getMinePageInfo(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(15), new ApiCallCreator(gMApiService, 28), false, callback);
    }

    public final void getLuckyReward(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // The lucky-reward scene id uses GameRequestTask index 11 with ApiCallCreator index 27.
        excuteBbzRequest(new GameRequestTask(sceneId, 11), new ApiCallCreator(gMApiService, 27), false, callback);
    }

    public final void getJstxReward(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(10), new ApiCallCreator(gMApiService, 21), false, callback);
    }

    public final void getIsRealRenwuRed(String params, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // Despite its name, params is a single string. It is wrapped in GameRequestTask index 9
        // like every other string argument.
        excuteBbzRequest(new GameRequestTask(params, 9), new ApiCallCreator(gMApiService, 15), false, callback);
    }

    public final void getLevelProgress(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(12), new ApiCallCreator(gMApiService, 24), false, callback);
    }

    public final void getZjtanchuangjl(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(0), new ApiCallCreator(gMApiService, 3), false, callback);
    }

    public final void getTaskRed(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getTaskRed is the second of the three RewardApiCall users, with factory index 1. Its
        // scene id goes in GameRequestTask index 12.
        excuteBbzRequest(new GameRequestTask(sceneId, 12), new RewardApiCall(gMApiService, 1), false, callback);
    }

    public final void getLianDuiRed(String sceneId, @NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getLianDuiRed pairs GameRequestTask index 5 with ApiCallCreator index 9.
        excuteBbzRequest(new GameRequestTask(sceneId, 5), new ApiCallCreator(gMApiService, 9), false, callback);
    }

    public final void requestGameErrorReport(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // requestGameErrorReport carries no error details of its own. It only pairs
        // SdkCallbackAdapter index 8 with ApiCallCreator index 19.
        excuteBbzRequest(new SdkCallbackAdapter(8), new ApiCallCreator(gMApiService, 19), false, callback);
    }

    public final void getWalletDetailPage(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // This is the only no-argument method paired with RewardApiCall, using factory index 0.
        // The provider uses SdkCallbackAdapter index 17, the highest provider index here.
        excuteBbzRequest(new SdkCallbackAdapter(17), new RewardApiCall(gMApiService, 0), false, callback);
    }

    public final void getZjtcbufuhuo(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // DeviceIdProvider2 index 28 is paired with ApiCallCreator index 1.
        excuteBbzRequest(new DeviceIdProvider2(28), new ApiCallCreator(gMApiService, 1), false, callback);
    }

    public final void getSpeedUpExp(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getSpeedUpExp uses SdkCallbackAdapter index 1 with ApiCallCreator index 5.
        excuteBbzRequest(new SdkCallbackAdapter(1), new ApiCallCreator(gMApiService, 5), false, callback);
    }

    public final void getLianDuiDialogInfo(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        excuteBbzRequest(new SdkCallbackAdapter(11), new ApiCallCreator(gMApiService, 22), false, callback);
    }

    public final void getNewerRedLingQu(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getNewerRedLingQu pairs SdkCallbackAdapter index 4 with ApiCallCreator index 13.
        excuteBbzRequest(new SdkCallbackAdapter(4), new ApiCallCreator(gMApiService, 13), false, callback);
    }

    public final void getHaveNuserRed(@NonNull IRequestCallback callback) {
        GameIBbzApiServer gMApiService = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer.class);
        // getHaveNuserRed pairs SdkCallbackAdapter index 9 with ApiCallCreator index 20. It
        // follows the same single-dispatch path as the other no-argument requests.
        excuteBbzRequest(new SdkCallbackAdapter(9), new ApiCallCreator(gMApiService, 20), false, callback);
    }

    /**
     * This is the central dispatch. z becomes the third execute argument and the fourth is fixed
     * at false for every request. Every public method passes z as false, so both flags are false
     * on every path shown. The registry's Disposable is returned to the caller of this method.
     */
    public final Disposable excuteBbzRequest(ReportParamsProvider builder, ApiCallFactory observable, boolean z, IRequestCallback callback) {
        // The anonymous ResultCallback converts the registry's callback interface into the public
        // IRequestCallback. It captures the callback parameter, so each request reports to the
        // callback it was started with.
        return this.executor.execute(builder, observable, z, false, new ResultCallback() {
            @Override
            public final void onFailed(boolean z, int code, String errorInfo) {
                // The flag, code and text are forwarded unchanged. Although the text is named
                // errorInfo, it is simply the message string, and it arrives on the success path
                // too.
                callback.onFailed(z, code, errorInfo);
            }

            @Override
            public final void onSuccess(Object obj, int code, String errorInfo) {
                // The result object is passed on without a cast. Because callback is a raw type, a
                // caller expecting a particular T gets a ClassCastException only where it uses the
                // value as that type, not here.
                callback.onSuccess(obj, code, errorInfo);
            }
        });
    }
}
