/*
 * Receives calls from GameJsInteraction's listener and forwards them to GameViewModel. Several
 * callbacks only set a boolean holder on the view model, and the holder's name need not match the
 * callback: deleteCalendarRemind sets shareStatus and addCalendarRemind sets errorMessage. Other
 * calls go to view model methods, to the optional ActivityResultLauncher, to a new YiDunViewModel
 * token request, or to Mode4WarmupController ads built with a GameAdCallback.
 */
package com.daltalin.gm.viewmodel

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import app.core.GameAdCallback
import app.core.GameRequestCallback
import app.core.ReportParams
import app.core.RequestHolder
import com.garrilix.common.ad.Mode4WarmupController
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.request.GameBBZRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * GameJsInteraction 的回调实现：在 ViewModel 持有 Activity 引用的前提下处理所有 JS 侧交互。
 */
class GameJsInteractionHandler(
    private val viewModel: GameViewModel,
    private val launcher: ActivityResultLauncher<Intent>?
) : GameJsInteraction.GameJsListener {

    override fun gameInitSuccess() {
        viewModel.loading.value = true
    }

    override fun deleteCalendarRemind() {
        viewModel.shareStatus.value = true
    }

    override fun addCalendarRemind() {
        viewModel.errorMessage.value = true
    }

    override fun resetSensor() {
        viewModel.taskStatus.value = true
    }

    override fun loginWx() {
        viewModel.handleLoginWx()
    }

    override fun startWithdraw(json: String, packetId: String?) {
        // Requests with a null or empty packet id are dropped.
        if (packetId.isNullOrEmpty()) return
        // The json argument is passed through as the scene; the parsing runs in the view model's
        // scope.
        viewModel.startWithdraw(packetId, json)
    }

    override fun startWallpaperSettingActivity(intent: Intent) {
        // With no launcher, nothing is launched.
        launcher?.launch(intent)
    }

    override fun showSmallFeedAd() {
        viewModel.smallFeedReady.value = true
    }

    override fun preloadRewardVideo() {
    }

    override fun checkRisk() {
        // Each call builds a fresh YiDunViewModel and requests a GAME token with an empty scene,
        // attempt 0 and no callback. The GAME branch in YiDunTokenCallback then uploads the token
        // with that empty scene.
        YiDunViewModel().requestYiDunToken(YiDunBusinessType.GAME, "", 0, null)
    }

    override fun submitRealNameInfoSuccess() {
        val wm = viewModel.withdrawInfo
        // If withdrawInfo is null, this assignment is skipped, but isWithdrawing is still cleared
        // and beginWithdraw is still called.
        wm?.verify_user_info = 0
        viewModel.isWithdrawing = false
        viewModel.beginWithdraw(viewModel.withdrawInfo, 0)
    }

    override fun reloadGameWhenWebglLoss() {
        viewModel.loadCallback?.onReload()
        // The request holders are created lazily, so the error report can be sent even when
        // nothing has initialised them yet.
        if (RequestHolder.request == null) {
            RequestHolder.request = GameBBZRequest()
        }
        if (RequestHolder.instance == null) {
            RequestHolder.instance = RequestHolder()
        }
        RequestHolder.request?.let { it.requestGameErrorReport(GameRequestCallback()) }
    }

    override fun showRewardVideo(guid: String, totalType: String?, subType: String, doubleRewardGuid: String, daRewardGuid: String) {
        // The fourth argument is daRewardGuid.
        viewModel.playRewardVideo(guid, totalType, subType, daRewardGuid)
    }

    override fun showDoubleRewardVideo(guid: String, totalType: String?, subType: String?) {
        viewModel.playRewardVideo(guid, totalType, subType)
    }

    override fun showInterFullAd(totalType: String, subType: String) {
        val totalTypeSafe = totalType ?: ""
        val subTypeSafe = subType ?: ""
        // The activity is read through a weak reference; if it has been collected, no ad is shown.
        val activity = viewModel.activityRef?.get() ?: return
        Mode4WarmupController.showInterstitialAd(
            activity,
            ReportParams(subTypeSafe),
            GameAdCallback(viewModel, totalTypeSafe, 0)
        )
    }

    /**
     * Unlike showInterFullAd, this path reads viewModel.activity with !!, which throws
     * NullPointerException when it is null. It reports totalType and passes guid with mode 1 to
     * GameAdCallback.
     */
    override fun showRewardSkip5Video(guid: String, totalType: String, subType: String) {
        val guidSafe = guid ?: ""
        Mode4WarmupController.showRewardFiveSecond(
            viewModel.activity!!,
            ReportParams(totalType ?: ""),
            GameAdCallback(viewModel, guidSafe, 1)
        )
    }
}
