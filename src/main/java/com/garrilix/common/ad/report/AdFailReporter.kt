/*
 * Reports an ad failure with the user id, joined placement ids, ad type name, position and error
 * details. The lazy AdReportSender provides the requester. The requester runs the params through
 * an AdReportCallFactory over the Retrofit AdReportApi service. Its result handler wraps the
 * sender and ReportCallback(1).
 */
package com.garrilix.common.ad.report

import app.core.AdReportApi
import app.core.AdReportCallFactory
import app.core.AdReportParams3
import app.core.ReportCallback
import app.core.RequestResultHandler
import app.core.UserManager
import com.garrilix.common.network.CallbackRegistry
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.prilarix.sdk.http.RetrofitApiManager

/**
 * 广告失败上报。广告位 (placementIds) 以逗号拼接后上报。
 */
object AdFailReporter {

    private const val TAG = "JLAd-AdFailReport"

    // 上报请求, 首次使用时创建。
    private val reportRequest by lazy(AdFailReportRequest)

    @JvmStatic
    fun reportFail(
        placementIds: Array<String>?,
        type: AdType?,
        errCode: String?,
        errMsg: String?,
        adPoi: String?,
    ) {
        // A null array fails the empty check and skips the loop, so it also gives "". For ["a",
        // "b"] the builder holds "a,b," and the trailing comma is removed, giving "a,b".
        val adPosStr: String = when {
            placementIds?.isEmpty() == true -> ""
            else -> {
                val sb = StringBuilder()
                placementIds?.forEach { sb.append(it).append(",") }
                if (sb.isNotEmpty()) sb.deleteRange(sb.length - 1, sb.length)
                sb.toString()
            }
        }

        val uid = UserManager.getInstance().readUid()
        val request = reportRequest
        // A null type reports an empty type name, while errCode, errMsg and adPoi are passed on
        // even when null.
        val adTypeName = type?.adTypeName ?: ""
        val callback = ReportCallback(1)
        val apiService = RetrofitApiManager.getInstance().getApiService(AdReportApi::class.java)
        val params = AdReportParams3(uid, adPosStr, adTypeName, adPoi, errCode, errMsg)
        val callFactory = AdReportCallFactory(apiService, 0)
        request.requester.execute(
            params, callFactory, false, false, RequestResultHandler(request, callback, 8, 0),
        )
    }
}
