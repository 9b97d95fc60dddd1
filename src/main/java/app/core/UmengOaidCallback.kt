package app.core

import kotlin.jvm.internal.Ref

/** Forwards the Umeng OAID result to OaidReporter, like OaidCallback3 does for the jl one. */
class UmengOaidCallback(
    private val payload: Any?,
    private val startTime: Long,
    private val deadline: Long,
    private val listener: SecurityCheckCallback?,
    private val doneFlag: Ref.BooleanRef,
    private val failedFlag: Ref.BooleanRef,
    private val retryFlag: Ref.BooleanRef,
) : UmengOaidProvider.Listener {
    override fun onGetOaid(oaid: String?) {
        OaidReporter.report(
            if (oaid.isNullOrBlank()) 1 else 0, startTime, deadline, listener, payload, oaid,
            "umeng", doneFlag, failedFlag, retryFlag, false
        )
    }
}
