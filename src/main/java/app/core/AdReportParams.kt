/*
 * Builds the request for one ad report from the values given at construction and returns whatever
 * PayUtils.buildRequest makes of the final map. Values go into a TreeMap, so keys stay in sorted
 * order, and most optional values are skipped when null or empty. The ecpm is sent both as given
 * and as the output of NetHelp.encrypt. For event type 3 on channels other than "adjust", the
 * ad_ext value comes from ShellGuard and ReviewCodeResolver checks with ReviewStage fallbacks. The
 * optional callback receives that value before it is added to the map.
 */
package app.core

import com.garrilix.mvvm.secure.NetHelp

import android.text.TextUtils
import com.garrilix.common.security.ShellGuard
import com.garrilix.common.utils.GsonUtil
import java.util.TreeMap

class AdReportParams(
    private val userId: String?,                // 用户ID
    private val appId: String?,
    private val rsInfo: String?,
    private val sdkReportId: String?,           // SDK上报ID
    private val adDesc: String?,                // 广告描述
    private val levelNum: String?,              // 当前关卡数
    private val bigType: String?,               // 广告大类型
    private val smallType: String?,             // 广告小类型
    private val eventType: String?,             // 事件类型
    private val requestId: String?,             // 请求ID
    private val showId: String?,                // 展示ID
    private val moduleType: String?,            // 模块类型
    private val ecpm: String,                   // 原始 ecpm
    private val owner: AdReportSender,          // 持有者对象
    private val channel: String,                // 媒介标记
    private val callback: ((String?) -> Unit)?  // 接收加工后的 ad_ext
) : ReportParamsProvider {

    // 保留的占位字段
    private val desc: String = ""
    private val btnType: String = ""
    private val clickType: String = ""

    /**
     * 组装上报参数
     */
    @Suppress("UNCHECKED_CAST")
    override fun createRequest(snapshot: Snapshot): AuthInfo? {
        val params = TreeMap<String, String>()

        // 基本字段
        if (!TextUtils.isEmpty(userId)) params["uid"] = userId!!
        if (!TextUtils.isEmpty(appId)) params["aid"] = appId!!
        if (!TextUtils.isEmpty(rsInfo)) params["rs_info"] = rsInfo!!
        if (!TextUtils.isEmpty(sdkReportId)) params["sdk_report_id"] = sdkReportId!!
        if (!TextUtils.isEmpty(adDesc)) params["ad_desc"] = adDesc!!
        if (!TextUtils.isEmpty(levelNum)) params["level_num"] = levelNum!!
        // bigType, smallType and eventType must be non-null, because the !! throws
        // NullPointerException. request_id and show_id instead fall back to an empty value and are
        // always present.
        params["big_type"] = bigType!!
        params["small_type"] = smallType!!
        params["event_type"] = eventType!!
        params["request_id"] = requestId ?: ""
        params["show_id"] = showId ?: ""

        // 可选字段
        if (!TextUtils.isEmpty(desc)) params["desc"] = desc
        if (!TextUtils.isEmpty(btnType)) params["btn_type"] = btnType
        if (!TextUtils.isEmpty(moduleType)) params["module_type"] = moduleType!!
        if (!TextUtils.isEmpty(clickType)) params["click_type"] = clickType

        // ecpm 原值与加密值
        if (!TextUtils.isEmpty(ecpm)) params["ecpm"] = ecpm
        // Encryption runs even for an empty ecpm. Its result is added as adStr only when
        // non-empty, and it is reused below to cross-check the value.
        val encEcpm = NetHelp.encrypt(ecpm)
        if (!TextUtils.isEmpty(encEcpm)) params["adStr"] = encEcpm
        // Uses isNotBlank, so a whitespace-only ecpm counts as absent here even though the
        // TextUtils.isEmpty check above still sends it as "ecpm".
        val hasEcpm = ecpm.isNotBlank()

        val finalChannel = channel

        // Example trace for eventType "3", channel "x", non-blank showId and ecpm. ShellGuard
        // scores the ecpm and ReviewCodeResolver turns that score and "x" into middleEcpm. Unless
        // middleEcpm is "adjust", the encrypted copy is decrypted and scored again with middleEcpm
        // as the base. Then ReviewStage.normalize is applied.
        val middleEcpmKey = if (eventType == "3" && finalChannel != "adjust") {
            if (!showId.isNullOrBlank() && ecpm.isNotBlank()) {
                val rewardDouble = ShellGuard.rewardVerifyReportEcpm(showId, ecpm)
                val middleEcpm = ReviewCodeResolver.resolve(rewardDouble, finalChannel)
                if (middleEcpm != "adjust") {
                    // adStr 不为空时用其解密结果重新计算，解密结果为空则进入 review
                    val reviewedEcpm = if (!encEcpm.isNullOrBlank()) {
                        // A RuntimeException or LinkageError from decryption becomes an empty
                        // value. That routes the report to the review stage below instead of
                        // failing the request.
                        val oriEcpm = try {
                            NetHelp.decrypt(encEcpm)
                        } catch (e: RuntimeException) {
                            ""
                        } catch (e: LinkageError) {
                            ""
                        }
                        if (!oriEcpm.isNullOrBlank()) {
                            val oriEcpmDouble = ShellGuard.rewardVerifyReportEcpm(showId, oriEcpm)
                            ReviewCodeResolver.resolve(oriEcpmDouble, middleEcpm)
                        } else {
                            // Decryption produced nothing even though adStr was set, so the value
                            // is raised to at least the review stage via ReviewStage.higher.
                            ReviewStage.higher(middleEcpm, "review")
                        }
                    } else {
                        // adStr 为空分支
                        if (hasEcpm) {
                            // A non-blank ecpm with no encrypted copy is also escalated to review.
                            // A blank ecpm keeps middleEcpm unchanged.
                            ReviewStage.higher(middleEcpm, "review")
                        } else {
                            middleEcpm
                        }
                    }
                    ReviewStage.normalize(reviewedEcpm)
                } else middleEcpm
            } else {
                // A missing showId or ecpm skips scoring. The channel is escalated to review, and
                // normalize is not applied in this branch.
                ReviewStage.higher(finalChannel, "review")
            }
        } else {
            // 非 eventType==3 或 adjust 渠道
            ReviewStage.normalize(finalChannel)
        }

        // 回调给外层
        try {
            // Exceptions thrown by the caller's callback are swallowed, so the report is still
            // assembled and returned.
            callback?.invoke(middleEcpmKey)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        if (!TextUtils.isEmpty(middleEcpmKey)) params["ad_ext"] = middleEcpmKey!!

        GsonUtil.serializedToJson(params)

        // 将最终参数经 DebugTracer 加工后返回
        return PayUtils.buildRequest(params as TreeMap<String?, String?>)
    }

}
