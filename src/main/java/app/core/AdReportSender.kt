package app.core

import com.garrilix.common.network.CallbackRegistry
import com.prilarix.sdk.http.RetrofitApiManager

/**
 * Sends ad events to the server (`Users/advert`) through its own [CallbackRegistry]; clearing
 * [callbackRegistry] drops what is still in flight.
 */
class AdReportSender(val mode: Int) {
    @JvmField val requester = CallbackRegistry()

    val callbackRegistry: CallbackRegistry get() = requester

    fun send(
        uid: String?,
        aid: String,
        bigType: String,
        smallType: String,
        eventType: String,
        moduleType: String,
        ecpm: String,
        requestId: String,
        showId: String?,
        encryptEcpm: String?,
        reportId: String?,
        adDesc: String?,
        levelNum: String?,
        adExt: String?,
        callback: NetCallback?,
        onSendFailure: ((Int) -> Unit)?,
    ) {
        try {
            val api = RetrofitApiManager.getInstance().getApiService(AdReportApi::class.java)
            val params = AdReportParams(
                uid, aid, encryptEcpm, reportId, adDesc, levelNum, bigType, smallType, eventType,
                requestId, showId, moduleType, ecpm, this, adExt ?: "", null,
            )
            requester.execute(params, AdReportCallFactory(api, 1), false, false, RequestResultHandler(this, callback, 7, 0))
        } catch (e: RuntimeException) {
            onSendFailure?.invoke(-1) ?: throw e
        }
    }
}
