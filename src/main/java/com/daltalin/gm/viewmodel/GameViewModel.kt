/*
 * Connects the game screen to ads, WeChat login, sharing and withdrawal, and reports results
 * through LiveData that the UI observes. Methods marked with EventBus @Subscribe run on the main
 * thread and copy each event's payload into a LiveData field. The coroutine methods launch in
 * viewModelScope and switch to Main before touching LiveData or the inherited withdrawal state. A
 * withdrawal parses a JSON string, sets defaultCode and showPayDialog, and then calls the
 * inherited beginWithdraw.
 */
package com.daltalin.gm.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.GameAdCallback
import app.core.ReportParams
import app.core.AppConfigLoader
import app.core.IntHolder
import app.core.GameWebLoadCallback
import app.core.JsonUtils2
import app.core.KeyValue
import app.core.AuthResultEvent
import org.greenrobot.eventbus.Subscribe
import app.core.WechatLoginCallback2
import app.core.WithdrawEvent
import app.core.ZipDownloadTask
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.daltalin.gm.GameJsInteraction
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

class GameViewModel : WithdrawBaseViewModel() {

    var jsInteraction: GameJsInteraction? = null
    var loadFinished = false
    var rewardShown = false
    var floatAdShowLimit = false
    var downloadTask: ZipDownloadTask? = null
    var gameDir: File? = null
    var loadCallback: GameWebLoadCallback? = null
    var activity: Activity? = null
    val loginResult = MutableLiveData<Array<String>>()
    val gameUrl = MutableLiveData<Array<String>>()
    val withdrawInfo2 = MutableLiveData<Array<Any?>>()
    val rewardVideoState = MutableLiveData<Any?>()
    val adLoaded = MutableLiveData<String>()
    val toastMessage = MutableLiveData<String>()
    val coinBalance = MutableLiveData<Int>()

    val tabIndex = MutableLiveData<Int?>()

    /**
     * 提现结果
     */
    val withdrawSuccess = MutableLiveData<Boolean?>()
    val shareResult = MutableLiveData<Boolean?>()

    val loading = MutableLiveData<Boolean>()
    val smallFeedReady = MutableLiveData<Boolean?>()

    var adType: AdType = AdType.REWARD

    val taskDone = MutableLiveData<Boolean>()
    val gameUrlReloaded = MutableLiveData<Boolean?>()

    val errorMessage = MutableLiveData<Boolean?>()

    val shareStatus = MutableLiveData<Boolean?>()

    val taskStatus = MutableLiveData<Boolean?>()

    /**
     * Built with this view model; onCleared sets it to null so the listener is no longer
     * referenced.
     */
    var downloadListener: GameDownloadListener? = GameDownloadListener(this)


    val tag = "GameViewModel"


    fun playRewardVideo(
        videoScene: String,
        source: String? = "",
        model: String? = "",
        extra: String? = "",
        taskId: String? = "",
        did: String? = ""
    ) {
        val moduleType = videoScene.toIntOrNull() ?: 0
        // The ad shows only while the inherited activityRef still holds an activity; otherwise the
        // call does nothing. A null source or extra becomes an empty string in ReportParams.
        activityRef?.get()?.let { a ->
            Mode4WarmupController.showMode4Ad(
                a,
                ReportParams(source ?: "", extra ?: ""),
                GameAdCallback(this, videoScene, 1)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTab(tabIndex: IntHolder?) {
        // A null holder posts null, not a default tab.
        this.tabIndex.value = tabIndex?.value
    }

    override fun onCleared() {
        super.onCleared()
        downloadListener = null
    }

    /**
     * 分享成功或失败回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: AuthResultEvent?) {
        // A null event posts null rather than false, so observers see three states.
        shareResult.value = event?.success
    }

    /**
     * 提现成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawSuccess(event: WithdrawEvent?) {
        withdrawSuccess.value = event?.value
    }

    /**
     * 微信登录回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxEvent(eventKeyValue: KeyValue?) {
        if (eventKeyValue == null) {
            return
        }

        val wxCode = eventKeyValue.key
        if (TextUtils.isEmpty(wxCode)) {
            return
        }

        // The token fetch runs only when the value text equals "1000". For example, value "1000"
        // with code "abc" fetches, while value null or "0" does nothing.
        if (TextUtils.equals(1000.toString(), eventKeyValue.value)) {
            fetchWxAccessToken(wxCode)
        }
    }

    fun handleLoginWx() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // The callback is attached before the rebind starts, so the login result has a
                // listener waiting for it.
                wxBindHelper?.authListener = WechatLoginCallback2(this@GameViewModel)
                rebindWeChatAccount()
            }
        }
    }



    fun startWithdraw(input: String?, scene: String?) {
        viewModelScope.launch {
            // A null input throws at input!!, and bad JSON also throws. Both land in the generic
            // catch, so nothing is posted.
            try {
                (JsonUtils2.fromJson(input!!, WithdrawInfoBean::class.java) as WithdrawInfoBean?)?.apply {
                    // 根据tx_ad_status字段判断是否需要观看广告
                    isNeedWithdrawVideo = tx_ad_status == "1"
                }?.let {
                    withContext(Dispatchers.Main) {
                        // Scene "12" gives 12; a null scene or a non-numeric one like "abc" falls
                        // back to 999.
                        val sceneCode = scene?.let { s ->
                            s.toIntOrNull()
                        } ?: 999
                        defaultCode = sceneCode
                        showPayDialog = false
                        beginWithdraw(it, 0)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the scope's cancellation is not swallowed by
                // the generic catch below.
                throw e
            } catch (e: Exception) {
                // 数据解析失败，忽略
            }
        }
    }


    /**
     * The ref is read when the coroutine runs on Main, not at call time. Only true posts taskDone,
     * and false leaves the last value unchanged.
     */
    fun listenerDone(isSuccess: Ref.BooleanRef) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isSuccess.element) {
                    taskDone.value = true
                }
            }
        }
    }

    fun reloadGameUrl() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // gameUrlReloaded is set only when needsUpdate reports true; otherwise observers
                // are not notified.
                if (ZipDownloadTask.needsUpdate()) {
                    AppConfigLoader.appConfig.getGame_web_url()
                    gameUrlReloaded.value = true
                }
            }
        }
    }

    fun startSmallFeedTimer() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Posts true on the next main-thread dispatch, with no delay before it.
                smallFeedReady.value = true
            }
        }
    }

}
