/*
 * Records one failed Cronet attempt. It writes a QuicRequestDiagnostics snapshot to
 * CronetInterceptor.lastDiagnostics, then reports the host's failure unless the exception is a
 * forced debug failure. The two Ref.LongRef timings are read when invoke runs, so the recorded
 * values are whatever the caller has stored by then.
 */
package com.prilarix.sdk.interceptor

import com.prilarix.sdk.StringFog
import kotlin.jvm.internal.Ref
import okhttp3.Request

/**
 * 一次 Cronet 尝试失败后：写诊断；非 [CronetInterceptor.DebugForcedCronetFailure] 时记录失败。
 */
internal class FailureRecorder(
    private val host: String,
    private val request: Request,
    private val startTime: Long,
    private val dnsCheckMs: Ref.LongRef,
    private val hostRulesMs: Ref.LongRef
) : (Exception, Boolean) -> Unit {
    override fun invoke(e: Exception, forRetryClassification: Boolean) {
        // Elapsed time runs from the caller's startTime to this call.
        val totalMs = System.currentTimeMillis() - startTime
        // kind depends only on the flag and is stored in the diagnostics' method field in place of
        // the HTTP method.
        val kind = if (forRetryClassification) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
        if (forRetryClassification) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf()); request.url; e.message; request.url.toString()
        } else {
            StringFog.decrypt(byteArrayOf(), byteArrayOf()); request.method; request.url.toString()
        }
        // Replaces any earlier snapshot, with responseCode 0 and usedCronet false for every
        // failure recorded here.
        CronetInterceptor.lastDiagnostics = CronetInterceptor.QuicRequestDiagnostics(
            url = request.url.toString(),
            method = kind,
            responseCode = 0,
            totalRequestTimeMs = totalMs,
            cronetCheckTimeMs = dnsCheckMs.element,
            hostRulesCheckTimeMs = hostRulesMs.element,
            usedCronet = false,
            errorMessage = e.message,
            timestamp = System.currentTimeMillis()
        )
        // Forced debug failures show up in the diagnostics but are kept out of the failure count.
        if (e !is CronetInterceptor.DebugForcedCronetFailure) {
            CronetInterceptor.recordFailure(host, e.message ?: StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
