/*
 * Builds and sends an ad callback report for one ad event. report normalizes the AdInfo fields and
 * maps the network name to a platform label. For FINISH outside the adjust stage, the review code
 * comes from a reward-verification check on showId and eCPM. Finish events go to AdReportOutbox as
 * an AdReportEvent when an application context exists. Otherwise the same fields go to a lazily
 * created AdReportSender, and show events first flush the outbox's pending queue.
 */
package com.garrilix.common.ad.report

import app.core.AdInfo
import app.core.AdReportEvent
import app.core.EventCodes
import app.core.ReportCallback
import app.core.ReportParams
import app.core.ReviewCodeResolver
import app.core.ReviewStage
import app.core.UserManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.ad.report.net.AdReportOutbox
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

object AdCallbackReporter {

    private const val TAG = "JLAd-AdCallbackReport"

    // 广告回调上报请求, 首次使用时创建。
    private val reportRequest by lazy(AdCallbackReportRequest)

    @JvmStatic
    fun report(
        ad: AdInfo,
        adType: AdType,
        adEvent: AdEvent,
        moduleBean: ReportParams,
        sceneStr: String,
        stage: String?
    ) {
        val adPosStr = ad.slotId ?: ""
        val mediaTraceId = ad.requestId ?: ""
        val adPlatform = ad.networkName
        // A null eCPM becomes "0", so the blank check below only fires for an empty or whitespace
        // eCPM string.
        val ecpmStr = ad.ecpm ?: "0"
        val showId = ad.showId
        val adPlatformLowercase = adPlatform?.lowercase().orEmpty()
        // Matching uses the lowercased name, so "GroMore" and "gromore" both map to 穿山甲. An
        // unmatched name such as "mintegral" passes through lowercased, and a null network name
        // gives an empty label.
        val platformStr = when {
            adPlatformLowercase == "pangle" || adPlatformLowercase == "gromore" -> "穿山甲"
            adPlatformLowercase == "gdt" || adPlatformLowercase == EventCodes.EVENT_CODE_A || "ADylh" == "" -> "广点通"
            adPlatformLowercase == "ks" || adPlatformLowercase == EventCodes.EVENT_CODE_B || "ADks" == "" -> "快手"
            adPlatformLowercase == "baidu" || adPlatformLowercase == EventCodes.EVENT_CODE_C || "ADbd" == "" -> "百度"
            adPlatformLowercase == "sigmob" -> "sigmob"
            adPlatformLowercase == "634" || "ADpdd" == "" -> "拼多多"
            adPlatformLowercase == "7208" || adPlatformLowercase == "topon adx" -> "TopOn Adx"
            else -> adPlatformLowercase
        }
        val encryptEcpm = ad.encryptEcpm ?: ""
        val id = moduleBean.reportId
        val adDesc = moduleBean.adDesc
        val levelNum = moduleBean.levelNum

        // FINISH 且非 adjust 阶段: 按激励校验结果得出 reviewCode, 无法校验或校验出错时取 "review"。
        val reviewCode = if (adEvent == AdEvent.FINISH && stage != "adjust") {
            if (showId.isNullOrBlank() || ecpmStr.isBlank()) {
                ReviewStage.higher(stage, "review")
            } else {
                // The call may throw RuntimeException or LinkageError, and both are caught, so a
                // failing check never stops the report from being built and sent.
                try {
                    ReviewCodeResolver.resolve(
                        AdCallbackReportDurableAdExt(showId, ecpmStr), stage
                    )
                } catch (e: RuntimeException) {
                    ReviewStage.higher(stage, "review")
                } catch (e: LinkageError) {
                    ReviewStage.higher(stage, "review")
                }
            }
        } else {
            // Every other event, and FINISH in the adjust stage, only normalizes the incoming
            // stage.
            ReviewStage.normalize(stage)
        }

        val adTypeName = adType.adTypeName
        val adFlag = adEvent.flag
        val uid = UserManager.getInstance().readUid()

        val event = AdReportEvent(
            uid, adPosStr, platformStr, adTypeName, adFlag, sceneStr, ecpmStr,
            mediaTraceId, showId, encryptEcpm, id, adDesc, levelNum, reviewCode
        )
        // A null application context skips both the flush and the outbox, so finish events then go
        // straight to the sender.
        val appCtx = JlApp.appContext?.applicationContext

        // show 回调时冲刷待上报队列。
        if (appCtx != null && adFlag == AdEvent.SHOW.flag) {
            AdReportOutbox.flushPending(appCtx)
        }

        // finish 事件交由持久队列, 已接收则不再直接上报。
        if (adFlag == AdEvent.FINISH.flag && appCtx != null && AdReportOutbox.enqueueFinish(appCtx, event)) return

        // Reached by all non-finish events and by finish events the outbox did not accept. It
        // passes the same fields as the event, plus ReportCallback(0) and a null last argument.
        reportRequest.send(
            uid, adPosStr, platformStr, adTypeName, adFlag, sceneStr, ecpmStr,
            mediaTraceId, showId, encryptEcpm, id, adDesc, levelNum, reviewCode, ReportCallback(0), null
        )
    }
}
