/*
 * Runs a cash-withdrawal flow for a screen. beginWithdraw (flowType 1) and beginWithdrawLegacy
 * (flowType 0) store withdrawInfo and make sure the chosen payout account is bound, through WeChat
 * OAuth or an Alipay auth request. checkVerifyAndWithdraw then gates on prepay, captcha, phone and
 * user-info checks before withDraw posts the request. Each passed check clears its flag on
 * withdrawInfo and re-enters the entry method matching flowType, so the flow restarts from the top
 * until nothing blocks it. Results reach the UI through LiveData fields, stateCallback codes and
 * InterruptEvent posts on the EventDispatcher bus. attachActivity must run first, and clear or
 * releaseRequest deactivate the session so late callbacks are dropped.
 */
package com.common.withdraw.tixian

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.core.AccountApi
import app.core.AdApiService
import app.core.AdFlags
import app.core.AdRequestManager
import app.core.ApiRequestRouter
import app.core.AppConfig
import app.core.AuthContext
import app.core.AuthResultCallback
import app.core.BaseModel
import app.core.BindWxFailEvent
import org.greenrobot.eventbus.Subscribe as BusSubscribe
import app.core.CallbackAdapter2
import app.core.EventDispatcher
import app.core.SharedInstanceHolder
import app.core.InterruptEvent
import app.core.KeyValue
import app.core.MiscUtils
import app.core.ParamsBuilder
import app.core.PaymentRequester
import app.core.PerformanceReporter
import app.core.PopupConfigurator
import app.core.RetrofitApiCall
import app.core.ToastUtil
import app.core.ToastUtils2
import app.core.ReportParamsProvider
import app.core.UserManager
import app.core.VerifyApi
import app.core.ViewModelRef
import app.core.WeChatUserInfoLoader
import app.core.WithdrawCallback
import com.common.withdraw.bean.YiDunVerifyErrorBean
import com.common.withdraw.bean.YiDunVerifyModel
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.common.app.JlApp
import com.garrilix.common.auth.MessageAuthActivity
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.http.HttpClientHolder
import com.garrilix.common.utils.GsonUtil
import app.core.PayUtils
import java.util.TreeMap
import com.prilarix.sdk.http.RetrofitApiManager
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import okhttp3.Request
import org.greenrobot.eventbus.ThreadMode

/**
 * The instance hands itself to WeChatUserInfoLoader as userCallback, to AuthContext and to
 * WithdrawCaptchaListener, so those helpers call back into this object.
 */
open class WithdrawBaseViewModel : BaseViewModel(), BaseModel, ViewModelRef {
    /**
     * Stored by both entry methods and passed back unchanged whenever the flow re-enters itself
     * after a dialog, prepay or verification step.
     */
    var sourceType = 0

    //0->旧的流程   1->优化后的流程  默认为旧流程
    var flowType = 0
    private val TAG: String = "WithdrawBaseViewModel"

    /**
     * Read only by beginWithdraw: when true it shows the pay-type dialog instead of proceeding; a
     * non-zero choice resets it to false so the re-entry goes on.
     */
    var showPayDialog = false
    var pendingFlag = false

    //给上层的状态回调
    var stateCallback: ((_state: Int, data: Any?) -> Unit) =  { _state: Int, data: Any? -> }

    /**
     * The request being processed; verification steps mutate its flags (prepay, is_verify_captcha,
     * is_verify_phone, pay_type) before re-entering the flow with the same object.
     */
    @JvmField
    var withdrawInfo: WithdrawInfoBean? = null

    /**易盾验证的监听器*/
    private var captchaListener: WithdrawCaptchaListener? = null

    /**提现进行中*/
    var isWithdrawing = false

    /**
     * Built in attachActivity and stripped of its callbacks and context in clear.
     */
    var wxBindHelper: WeChatUserInfoLoader? = null

    /**
     * Held weakly so the ViewModel does not keep a finished Activity; each use calls get() and
     * handles null.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Its callback.primary is cast to AdRequestManager by requestPrepay to send the Alipay auth
     * request, and cleared in clear.
     */
    private var taskHolder: AuthContext? = null

    /**服务器 Http 请求*/
    private var requestSession: PaymentRequester? = null

    /**选择提现方式*/
    @JvmField
    internal val payTypeLiveData = MutableLiveData<Int>()

    /**易盾验证*/
    @JvmField
    internal val captchaLiveData = MutableLiveData<Boolean>()

    /**
     * Set to true by checkVerifyAndWithdraw when phone verification is still required.
     */
    @JvmField
    internal val resultLiveData = MutableLiveData<Any>()

    /**
     * Receives the JSON of the successful withdrawal result, also posted as the payload of the
     * success event.
     */
    @JvmField
    internal val successJsonLiveData = MutableLiveData<String>()

    internal val phoneVerifyLiveData = MutableLiveData<Any>()

    @JvmField
    internal val bindWxLiveData = MutableLiveData<Any>()

    /**需要观看视频*/
    @JvmField
    internal val needVideoLiveData = MutableLiveData<Boolean>()

    internal val userInfoLiveData = MutableLiveData<Any>()

    /**中断流程*/
    internal val interruptLiveData = MutableLiveData<Boolean>()

    /**提现过程需要校验用户信息*/
    internal val verifyUserInfoLiveData = MutableLiveData<Boolean>()

    internal val messageLiveData = MutableLiveData<Any>()

    /**用户信息校验*/
    private var phoneAuthTag: String = ""

    var defaultCode = 999

    /**异步提现订单默认为空字符串 */
    var pendingOrderId: String? = ""

    /**
     * 清空所有监听和回调
     */
    fun clear() {
        // The session is released first so any in-flight payment or verify callback fails its
        // session check before the helpers are torn down.
        releaseRequest()
        if (EventDispatcher.getInstance().isRegistered(this@WithdrawBaseViewModel)) {
            EventDispatcher.getInstance().unregister(this@WithdrawBaseViewModel)
        }
        // Nulling the helper's callbacks, API and context stops it from calling back into this
        // instance or holding the Activity.
        wxBindHelper?.apply {
            userCallback = null
            authListener = null
            wxApi = null
            context = null
        }
        wxBindHelper = null

        // Clears the auth request client held by the AuthContext callback, then drops every
        // reference it has to this instance and the Activity.
        taskHolder?.apply {
            callback?.apply {
                (primary as AdRequestManager?)?.apply {
                    when (mode) {
                        0 -> client.clear()
                        else -> client.clear()
                    }
                }
                primary = null
                secondary = null
            }
            callback = null
            activity = null
            viewModel = null
        }
        taskHolder = null

        activityRef?.clear()
        activityRef = null
    }

    /**
     * 回调
     * 绑定微信，回来的时候调用
     * @param msg KeyValue
     */
    @BusSubscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(msg: KeyValue?) {
        // Acts only on events whose value equals this instance's hashCode string (the same suffix
        // bindWeChatAccount puts in its state) and whose key, the OAuth code, is non-empty; e.g.
        // hashCode 12345 needs value "12345".
        if (msg != null && !TextUtils.isEmpty(msg.key) && TextUtils.equals(this.hashCode().toString(), msg.value)) {
            fetchWxAccessToken(msg.key)
        }
    }

    /**
     * 绑定微信失败回调
     */
    @BusSubscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxFailEvent(failEvent: BindWxFailEvent?) {
        // Any bind failure interrupts the flow both on the bus and through interruptLiveData;
        // isWithdrawing is left as it was.
        val event = InterruptEvent()
        event.type = "EVENT_TYPE_INTERRUPT"
        EventDispatcher.getInstance().post(event)
        interruptLiveData.value = true
    }

    /**
     * Deactivating the session here makes callbacks arriving after the ViewModel is destroyed fail
     * their session check.
     */
    override fun onCleared() {
        releaseRequest()
        super.onCleared()
    }

    /**
     * 用户信息校验回调
     * @param msg
     */
    @BusSubscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(msg: AdFlags?) {
        // Resumes only when the tag set by yiDunVerifyPhone matches and the flag is enabled; every
        // other AdFlags event, including a null one, interrupts the flow.
        if (msg != null && phoneAuthTag == this.hashCode().toString() && msg.enabled) {
            retryAfterVerify()
        } else {
            val event = InterruptEvent()
            event.type = "EVENT_TYPE_INTERRUPT"
            EventDispatcher.getInstance().post(event)
            interruptLiveData.value = true
        }
    }

    /**
     * 易盾手机号校验
     */
    fun yiDunVerifyPhone() {
        // confirmPhoneNumber supplies the stored phone number and code; if either is empty the
        // user is sent to MessageAuthActivity instead of verifying on the server.
        SharedInstanceHolder.get().confirmPhoneNumber { phoneNumber: String, code: String ->
            //调用易盾核验验证码
            if (code.length == 0 || phoneNumber.length == 0) {
                //没有验证过手机号 去验证手机号
                val activity = activityRef?.get()
                // The Activity must still be alive to start another; otherwise nothing happens and
                // the flow simply waits.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    val intent = Intent(activity, MessageAuthActivity::class.java)
                    intent.putExtra("position", 0)
                    // Set before starting the activity so the verification event posted on return
                    // is recognised as belonging to this instance.
                    phoneAuthTag = this@WithdrawBaseViewModel.hashCode().toString()
                    activity.startActivity(intent)
                }

            } else {
                // On server success the flow resumes through retryAfterVerify; on failure the
                // server message, or a default text when it is empty, is toasted and state 0 is
                // reported.
                val request = AdRequestManager(0)
                val token = UserManager.getInstance().uid
                val callback = AuthResultCallback({ data -> retryAfterVerify() }) { failure: RequestFailModel ->
                    ToastUtil.showToast(
                        1,
                        if (TextUtils.isEmpty(failure.errMsg)) "验证失败，请重新验证!" else failure.errMsg
                    )
                    stateCallback.invoke(0, null)
                }
                val apiService = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
                request.sendRequest(ParamsBuilder(token, phoneNumber, code, 0), ApiRequestRouter(apiService, 10), false, callback)
            }

        }
    }

    /**
     * 新流程提现，必要时先选择提现方式
     * @param info WithdrawInfoBean
     * @param source Int
     */
    fun beginWithdraw(info: WithdrawInfoBean?, source: Int) {
        // These fields are set before the null check, so a null info returns with isWithdrawing
        // already true and withdrawInfo unchanged.
        flowType = 1
        this.sourceType = source
        isWithdrawing = true
        val txInfoBean = info ?: return
        val payType: Int = txInfoBean.pay_type
        withdrawInfo = txInfoBean
        // When the dialog is requested the method returns right after showing it, or at once if
        // the Activity is gone; the choice callback continues the flow.
        if (showPayDialog) {
            val withdrawCash = txInfoBean.money.toDouble()
            //显示选择提现方式
            val activity = activityRef?.get()
            if (activity != null) {
                val popupConfigurator = PopupConfigurator(activity)
                val view: BasePopupView = WithdrawSelectPayTypeDialog(activity) { type: Int ->
                    if (type == 0) {
                        return@WithdrawSelectPayTypeDialog
                    }
                    withdrawInfo?.pay_type = type
                    showPayDialog = false
                    val payType = type
                    // Choosing an account that is not bound (2 without Alipay, 1 without WeChat)
                    // only posts the type to payTypeLiveData so the UI can start binding; the
                    // withdrawal does not continue.
                    withdrawInfo?.apply {
                        //未绑定 返回指定的提现方式 跳转绑定
                        if (payType == 2 && !bind_zfb) {
                            payTypeLiveData.value = type
                            return@WithdrawSelectPayTypeDialog
                        } else if (payType == 1 && !bind_wx) {
                            payTypeLiveData.value = type
                            return@WithdrawSelectPayTypeDialog
                        }
                    }
                    //得到选择的提现方式 进行提现
                    if (flowType == 0) {
                        beginWithdrawLegacy(withdrawInfo, sourceType)
                    } else {
                        beginWithdraw(withdrawInfo, sourceType)
                    }
                }
                popupConfigurator.applyTo(view)
                view.show()
            }
            return
        }
        // Pay type 1 without WeChat bound starts WeChat OAuth, pay type 2 without Alipay bound
        // starts the Alipay auth request, and each returns; any other type, or a bound account,
        // goes on to the checks.
        when (payType) {
            1 ->
                //微信
                if (!txInfoBean.bind_wx) {
                    bindWeChatAccount()
                    return
                }
            2 ->
                //支付宝
                if (!txInfoBean.bind_zfb) {
                    requestPrepay()
                    return
                }
        }

        checkVerifyAndWithdraw(txInfoBean)
    }

    /**
     * 初始化一些对象和监听或者回调等
     * @param activity Activity
     */
    open fun attachActivity(activity: Activity) {
        // Releasing first deactivates the previous session, so results meant for an older Activity
        // are ignored.
        releaseRequest()
        requestSession = PaymentRequester()
        activityRef = WeakReference(activity)
        // The register call is guarded so repeated attaches do not register twice on the bus.
        if (!EventDispatcher.getInstance().isRegistered(this@WithdrawBaseViewModel)) {
            EventDispatcher.getInstance().register(this@WithdrawBaseViewModel)
        }
        // The WeChat helper and AuthContext are rebuilt around the new Activity each time this
        // runs.
        activityRef?.get()?.let {
            wxBindHelper = WeChatUserInfoLoader().apply {
                context = it
                userCallback = this@WithdrawBaseViewModel
            }
            taskHolder = AuthContext(it, this)

        }
    }

    /**
     * 请求提现的接口
     * @param model WithdrawInfoBean?
     */
    fun withDraw(model: WithdrawInfoBean?) {
        // Without an active session nothing is sent; attachActivity must have run and clear or
        // releaseRequest must not have run since.
        val session: PaymentRequester = requestSession ?: return
        if (!session.isActive.get()) {
            return
        }
        // Old-style withdrawals pass true as the first argument; apart from that both branches
        // send the same fields and handle results the same way.
        if (model != null && model.is_old_withdraw) {
            if (session.isActive.get() && requestSession === session) {
                session.requestPayment(true, model.withdraw_id, model.money.toString(), model.prepay.toString(), model.type ?: ""
                        , model.pay_type.toString(), pendingOrderId ?: "", CallbackAdapter2
                    ({ resultModel ->
                        if (session.isActive.get() && requestSession === session) {
                            // A prepay response marks withdrawInfo as prepay 2, so on re-entry
                            // checkVerifyAndWithdraw no longer sends it straight to withDraw; e.g.
                            // prepay 1, then request, then prepay 2, then captcha and phone
                            // checks, then the final request.
                            if (model != null && model.prepay == 1) {
                                withdrawInfo?.prepay = 2
                                if (!session.isActive.get() || requestSession !== session) {
                                    return@CallbackAdapter2
                                }
                                // When a video is required the flow stops here and
                                // needVideoLiveData tells the UI; otherwise it re-enters the entry
                                // method matching flowType.
                                if (model.isNeedWithdrawVideo) {
                                    needVideoLiveData.value = true
                                } else {
                                    if (flowType == 0) {
                                        beginWithdrawLegacy(withdrawInfo, sourceType)
                                    } else {
                                        beginWithdraw(withdrawInfo, sourceType)
                                    }
                                }
                            } else {
                                // A final success reports state 9, publishes the JSON through
                                // LiveData and a success event, then ends the withdrawing state.
                                val json = GsonUtil.serializedToJson(resultModel)
                                stateCallback.invoke(9, null)
                                successJsonLiveData.value = json
                                val event = InterruptEvent()
                                event.type = "EVENT_TYPE_SUCCESS"
                                event.payload = json
                                EventDispatcher.getInstance().post(event)
                                isWithdrawing = false
                            }
                        }
                    }, { failure: RequestFailModel ->
                        if (session.isActive.get() && requestSession === session) {
                            isWithdrawing = false
                            interruptLiveData.value = true
                            val event = InterruptEvent()
                            event.type = "EVENT_TYPE_INTERRUPT"
                            EventDispatcher.getInstance().post(event)
                            pendingOrderId = ""
                            ToastUtils2.showShortToast(failure.errMsg)
                        }
                    })
                )
            }
            return
        }
        // Here model may be null; the safe calls followed by toString() then send the text "null"
        // for money, prepay and pay_type.
        session.requestPayment(
            false,
            model?.withdraw_id,
            model?.money.toString(),
            model?.prepay.toString(),
            model?.type ?: "",
            model?.pay_type.toString(),
            pendingOrderId ?: "",
            CallbackAdapter2({ data ->
                if (session.isActive.get() && requestSession === session) {
                    if (model != null && model.prepay == 1) {
                        withdrawInfo?.prepay = 2
                        if (!session.isActive.get() || requestSession !== session) {
                            return@CallbackAdapter2
                        }
                        if (model.isNeedWithdrawVideo) {
                            needVideoLiveData.value = true
                        } else {
                            if (flowType == 0) {
                                beginWithdrawLegacy(withdrawInfo, sourceType)
                            } else {
                                beginWithdraw(withdrawInfo, sourceType)
                            }                      }
                    } else {
                        val json = GsonUtil.serializedToJson(data)
                        stateCallback.invoke(9, null)
                        successJsonLiveData.value = json
                        val event = InterruptEvent()
                        event.type = "EVENT_TYPE_SUCCESS"
                        event.payload = json
                        EventDispatcher.getInstance().post(event)
                        isWithdrawing = false
                    }
                }
            }, { failure: RequestFailModel ->
                if (session.isActive.get() && requestSession === session) {
                    isWithdrawing = false
                    interruptLiveData.value = true
                    val event = InterruptEvent()
                    event.type = "EVENT_TYPE_INTERRUPT"
                    EventDispatcher.getInstance().post(event)
                    pendingOrderId = ""
                    ToastUtils2.showShortToast(failure.errMsg)
                }
            })
        )
    }

    /**
     * 使用code请求微信access_token
     * @param code String
     */
    fun fetchWxAccessToken(code: String) {
        // Does nothing when attachActivity has not built the helper or clear has removed it.
        wxBindHelper?.apply {
            //发起请求时的系统开机时间
            val microStartGetAccessToken = SystemClock.elapsedRealtime()
            // requestCode 1, set by rebindWeChatAccount, maps to type 2; requestCode 0 from
            // bindWeChatAccount maps to type 1.
            val currentType = if (requestCode == 1) 2 else 1
            // Exchanges the OAuth code for an access token with a GET on the shared JSON client;
            // the response is handled asynchronously by WithdrawCallback, which gets the helper,
            // the type and the start time.
            HttpClientHolder.jsonClient.value.newCall(
                Request.Builder()
                    .url(
                        // WeChat's API host, unless the setting app.wechat.apiHost names another (a stand-in)
                        System.getProperty("app.wechat.apiHost", "https://api.weixin.qq.com/") + "sns/oauth2/access_token"
                                + StringBuilder("?appid=").append(AppConfig.appId).append("&secret=")
                            .append(AppConfig.appSecret).append("&code=").append(code)
                            .append("&grant_type=authorization_code")
                    )
                    .get()
                    .build()
            ).enqueue(
                WithdrawCallback(
                    this,
                    currentType,
                    microStartGetAccessToken,
                    0
                )
            )
        }

    }

    /**
     * 易盾人机验证
     */
    fun startYiDunCaptcha() {
        // The captcha listener is created once and reused by later captcha runs.
        JlApp.isOpenThirdApp = true
        if (captchaListener == null) {
            captchaListener = WithdrawCaptchaListener(this)
        }
        // With an empty captcha_id no captcha starts and the flow just waits; otherwise the check
        // runs with a 10 second timeout, built on the current Activity, which may be null.
        if (!TextUtils.isEmpty(withdrawInfo?.captcha_id)) {
            val captchaId = withdrawInfo?.captcha_id ?: ""
            val configuration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .listener(captchaListener)
                .timeout(10000L)
                .debug(false)
                .build(activityRef?.get())
            val captcha = Captcha.getInstance()
            captcha.init(configuration)
            captcha.validate()
        }
    }

    /**
     * 1.预付时直接发起提现
     * 2.需要易盾验证时，先进行易盾验证
     * 3.需要校验用户信息时，先校验用户信息
     * 4.发起提现申请
     * @param txInfoBean WithdrawInfoBean
     */
    fun checkVerifyAndWithdraw(txInfoBean: WithdrawInfoBean) {
        // Order matters: a pending prepay goes straight to the request, then captcha, phone and
        // user-info checks are tried in turn, each stopping the flow until its own resume path
        // runs.
        if (txInfoBean.prepay == 1) {
            withDraw(txInfoBean)
            return
        }
        // The flow stops here; yiDunVerifySuccess clears is_verify_captcha and re-enters it once
        // the captcha passes.
        if (txInfoBean.is_verify_captcha) {
            captchaLiveData.value = true
            val event = InterruptEvent()
            event.type = "EVENT_TYPE_VERIFY_CAPTCHA"
            EventDispatcher.getInstance().post(event)
            return
        }
        // retryAfterVerify clears is_verify_phone after a passed check, so the next pass gets past
        // this branch.
        if (txInfoBean.is_verify_phone) {
            resultLiveData.value = true
            return
        }
        // Only the value 1 blocks the flow; the UI is told through LiveData and a bus event.
        if (txInfoBean.verify_user_info == 1 ) {
            verifyUserInfoLiveData.value = true
            val event = InterruptEvent()
            event.type = "EVENT_TYPE_VERIFY_USER_INFO"
            EventDispatcher.getInstance().post(event)
            return
        }
        withDraw(txInfoBean)
    }


    /**
     * 上报易盾校验错误的结果回调
     */
    internal val reportYiDunVerifyErrorSuccess = object : (YiDunVerifyErrorBean.Result?) -> Unit {
        override fun invoke(bean: YiDunVerifyErrorBean.Result?) {
            if(bean != null) {
                if (bean.captcha_verify_out == true) {
                    stateCallback.invoke(0, null)
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                    }
                }
                if(bean.captcha_verify_out_text != null && bean.captcha_verify_out_text!!.length != 0){
                    ToastUtil.showToast(
                        1,
                        bean.captcha_verify_out_text
                    )
                }
            }
        }
    }

    /**
     * Failure of the error report only shows the server message; the flow state is not changed.
     */
    internal val reportYiDunVerifyErrorFailure: (RequestFailModel) -> Unit = { failure: RequestFailModel ->
        ToastUtils2.showShortToast(failure.errMsg)
    }

    /**
     * 未绑定支付宝时发起授权请求
     */
    fun requestPrepay() {
        // Each link must exist (AuthContext, its callback, an AdRequestManager as primary); if any
        // is null no request is sent. The AuthContext callback itself receives the result.
        JlApp.isOpenThirdApp = true
        taskHolder?.let { holder ->
            holder.callback?.let { authCallback ->
                (authCallback.primary as AdRequestManager?)?.let { request ->
                    val apiService = RetrofitApiManager.getInstance().getApiService(AccountApi::class.java)
                    request.sendRequest(ParamsBuilder(null, null, null, 13), RetrofitApiCall(apiService, 0), false, authCallback)
                }
            }
        }
    }

    /**
     * 绑定微信
     */
    fun bindWeChatAccount() {
        // The state carries this instance's hashCode, e.g. 12345 gives "wechat_sdk_bind_12345",
        // and requestCode 0 makes fetchWxAccessToken use type 1.
        JlApp.isOpenThirdApp = true
        wxBindHelper?.apply {
            val stateSuffix = this@WithdrawBaseViewModel.hashCode().toString()
            requestCode = 0
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = MiscUtils.concatStrings("wechat_sdk_bind_", stateSuffix)
            // The WeChat API object is created and registered once and reused on later bind calls.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, AppConfig.appId, false)
                wxApi!!.registerApp(AppConfig.appId)
            }
            PerformanceReporter.reportState(1,  wxApi!!.sendReq(req))
            JlApp.isOpenThirdApp = true
        }
    }

    /**
     * 手机号验证通过后继续提现
     */
    fun retryAfterVerify() {
        // With no withdrawInfo nothing happens; otherwise is_verify_phone is cleared, state 8
        // reported, and the flow re-enters matching flowType.
        if (withdrawInfo != null) {
            withdrawInfo?.apply {
                is_verify_phone = false
            }
            stateCallback.invoke(8, null)
            if (flowType == 0) {
                beginWithdrawLegacy(withdrawInfo, sourceType)
            } else {
                beginWithdraw(withdrawInfo, sourceType)
            }
        }
    }

    //重新绑定微信
    fun rebindWeChatAccount() {
        // Unlike bindWeChatAccount, the state suffix is the fixed 1000 rather than the hashCode,
        // and requestCode 1 makes fetchWxAccessToken use type 2.
        JlApp.isOpenThirdApp = true
        wxBindHelper?.apply {
            val stateSuffix = 1000.toString()
            requestCode = 1
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = MiscUtils.concatStrings("wechat_sdk_bind_", stateSuffix)
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, AppConfig.appId, false)
                wxApi!!.registerApp(AppConfig.appId)
            }
            PerformanceReporter.reportState(2, wxApi!!.sendReq(req))
            JlApp.isOpenThirdApp = true
        }
    }

    /**
     * 易盾校验成功后继续提现，失败则中断流程
     */
    internal val yiDunVerifySuccess :(YiDunVerifyModel.Result?)->Unit = { it: YiDunVerifyModel.Result? ->
        if (it!=null && it.result == true) {
            if (withdrawInfo != null) {
                withdrawInfo?.apply {
                    is_verify_captcha = false
                }
                stateCallback.invoke(7, null)
                if (flowType == 0) {
                    beginWithdrawLegacy(withdrawInfo, sourceType)
                } else {
                    beginWithdraw(withdrawInfo, sourceType)
                }
            }
        } else {
            isWithdrawing = false
            interruptLiveData.value = true
            val event = InterruptEvent()
            event.type = "EVENT_TYPE_INTERRUPT"
            EventDispatcher.getInstance().post(event)
            ToastUtil.showToast(
                1,
                "验证失败，请重新验证!"
            )
            stateCallback.invoke(0, null)
        }
    }
    /**
     * A failed verify request ends the flow exactly as a rejected captcha does, but toasts the
     * server message when there is one.
     */
    internal val yiDunVerifyFailure = object : (RequestFailModel) ->Unit {
        override fun invoke(failure: RequestFailModel) {
            isWithdrawing = false
            interruptLiveData.value = true
            val event = InterruptEvent()
            event.type = "EVENT_TYPE_INTERRUPT"
            EventDispatcher.getInstance().post(event)
            ToastUtil.showToast(
                1,
                if (TextUtils.isEmpty(failure.errMsg)) "验证失败，请重新验证!" else failure.errMsg
            )
            stateCallback.invoke(0, null)
        }
    }

    /**
     * 易盾验证码的二次校验
     */
    fun yiDunVerify(validate: String, captchaId: String) {
        // Needs an active session; uid, validate and captcha_id go through PayUtils.buildRequest
        // in a TreeMap, so the keys are ordered, and the result is cast to
        // YiDunVerifyModel.Result.
        val session: PaymentRequester = requestSession ?: return
        val api = RetrofitApiManager.getInstance().getApiService(VerifyApi::class.java)
        session.request.sendRequest(
            ReportParamsProvider { PayUtils.buildRequest(TreeMap<String?, String?>(mapOf("uid" to UserManager.getInstance().uid, "validate" to validate, "captcha_id" to captchaId))) },
            { fields -> api.yiDunVerify("", fields as Map<String, String>) }, false,
            AuthResultCallback({ yiDunVerifySuccess(it as YiDunVerifyModel.Result?) }, yiDunVerifyFailure)
        )
    }

    /**
     * 上报易盾验证失败
     */
    fun reportYiDunVerifyError() {
        // Sends uid and the current captcha_id, empty when withdrawInfo has none, and hands the
        // result to reportYiDunVerifyErrorSuccess.
        val session: PaymentRequester = requestSession ?: return
        val api = RetrofitApiManager.getInstance().getApiService(VerifyApi::class.java)
        session.request.sendRequest(
            ReportParamsProvider { PayUtils.buildRequest(TreeMap<String?, String?>(mapOf("uid" to UserManager.getInstance().uid, "captcha_id" to (withdrawInfo?.captcha_id ?: "")))) },
            { fields -> api.reportYiDunVerifyError("", fields as Map<String, String>) }, false,
            AuthResultCallback({ reportYiDunVerifyErrorSuccess(it as YiDunVerifyErrorBean.Result?) }, reportYiDunVerifyErrorFailure)
        )
    }

    /**
     * The field is nulled before the session is deactivated, so identity checks in pending
     * callbacks fail; a second call finds null and does nothing.
     */
    fun releaseRequest() {
        val session = requestSession
        requestSession = null

        session?.apply {
            isActive.set(false)
            request.apply {
                when (mode) {
                    0 -> client.clear()
                    else -> client.clear()
                }
            }
        }
    }

    // 旧流程 提现
    fun beginWithdrawLegacy(info: WithdrawInfoBean?, source: Int) {
        // Same as beginWithdraw without the pay-type dialog: it sets the flow fields, checks
        // binding for the pay type, then runs the verification chain.
        flowType = 0
        this.sourceType = source
        isWithdrawing = true
        val txInfoBean = info ?: return
        val payType: Int = txInfoBean.pay_type
        withdrawInfo = txInfoBean
        when (payType) {
            1 ->
                //微信
                if (!txInfoBean.bind_wx) {
                    bindWeChatAccount()
                    return
                }
            2 ->
                //支付宝
                if (!txInfoBean.bind_zfb) {
                    requestPrepay()
                    return
                }
        }
        checkVerifyAndWithdraw(txInfoBean)
    }
}
