/*
 * Starts the host's security reporting work. A DNS check and detection reports run on ctx.scope
 * with Dispatchers.IO, and the device ID report goes through FingerprintUtils with fixed success
 * and error handlers. Both instance entry points return at once when no activity is attached.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.HostContext
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.fingerprint.FingerprintUtils
import com.prilarix.sdk.core.PrilaRixBridge
import com.like.xx.AppActivity
import com.daltalin.gm.viewmodel.YiDunViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class GMSecurityManager(val ctx: HostContext, val networkManager: GMNetworkManager) {

    var yiDunViewModel: YiDunViewModel? = null

    companion object {
        val dnsBlockList = listOf(
            "log-api.pangolin-sdk-toutiao.com",
            "api-access.pangolin-sdk-toutiao1.com",
            "gromore.pangolin-sdk-toutiao.com",
            "sdk.e.qq.com",
            "open.e.kuaishou.com",
            "adservice.sigmob.cn",
            "dc.sigmob.cn",
            "als.baidu.com"
        )

        @JvmStatic
        fun startIDReport() {
            FingerprintUtils.getFingerprint(IdReportSuccessHandler, IdReportErrorHandler)
        }
    }

    fun checkDnsTampering() {
        ctx.activity ?: return
        ctx.scope.launch(Dispatchers.IO) { checkDnsTamperingReport() }
    }

    fun startDetectionReport(requestId: String, sceneCode: String, registerPage: String?, showLoading: Boolean) {
        val act = ctx.activity ?: return
        // A finishing or destroyed activity also stops the report before any reportId is
        // generated.
        if (act.isFinishing || act.isDestroyed) return
        val reportId = PrilaRixBridge.generateReportId()
        // With showLoading set, the new reportId is sent to JS as startDetectionReport before the
        // background report is launched.
        if (showLoading) {
            val data = JSONObject().apply { put("reportId", reportId) }
            val json = HostContext.buildMessage(requestId, data)
            (ctx.listener as AppActivity?)?.sendToJs("startDetectionReport", json)
        }
        // A missing uid is sent as an empty string.
        val uid = AuthSessionManager.captureSnapshot().uid ?: ""
        // The activity checked above is captured and passed to the background report.
        ctx.scope.launch(Dispatchers.IO) { sendDetectionReport(act, sceneCode, uid, reportId, registerPage) }
    }
}
