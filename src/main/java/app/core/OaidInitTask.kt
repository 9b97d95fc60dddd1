/*
 * Runnable that fetches an OAID through one of two paths, chosen by kind. A non-zero kind uses the
 * Umeng provider, and zero uses OAIDHelper. Results arrive through callback objects built from the
 * same arguments. Failures, or a device without support, go to OaidReporter.report with a numeric
 * status and a source tag. The three shared BooleanRef flags are passed along on every path, so
 * all outcomes update the same state.
 */
package app.core

import com.garrilix.common.app.JlApp
import com.mivato.oaid.OAIDHelper
import kotlin.jvm.internal.Ref

internal class OaidInitTask(
    private val payload: Any?,
    private val startTime: Long,
    private val timeout: Long,
    private val callback: SecurityCheckCallback?,
    private val primaryFlag: Ref.BooleanRef,
    private val secondaryFlag: Ref.BooleanRef,
    private val finishFlag: Ref.BooleanRef,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind != 0) {
            try {
                val provider = UmengOaidCallback(payload, startTime, timeout, callback, primaryFlag, secondaryFlag, finishFlag)
                UmengOaidProvider.getOaId(OaidReporter.mApplication, provider)
                // Returning here skips the failure report, so only a thrown exception reaches the
                // status-3 "umeng" report below.
                return
            } catch (e: Exception) {
            }
            OaidReporter.report(3, startTime, timeout, callback, payload, null, "umeng", primaryFlag, secondaryFlag, finishFlag, false)
        } else {
            try {
                if (OAIDHelper.isSupported(OaidReporter.mApplication.applicationContext)) {
                    OAIDHelper.getOAID(OaidReporter.mApplication.applicationContext, OaidCallback3(payload, startTime, timeout, callback, primaryFlag, secondaryFlag, finishFlag))
                } else {
                    // An unsupported device reports status 2 and a thrown exception reports status
                    // 3; both also turn oaidEnabled off.
                    JlApp.oaidEnabled = false
                    OaidReporter.report(2, startTime, timeout, callback, payload, null, "jl", primaryFlag, secondaryFlag, finishFlag, true)
                }
            } catch (e: Exception) {
                JlApp.oaidEnabled = false
                OaidReporter.report(3, startTime, timeout, callback, payload, null, "jl", primaryFlag, secondaryFlag, finishFlag, true)
            }
        }
    }

}
