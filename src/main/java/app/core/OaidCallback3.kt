/*
 * Receives the outcome of an OAID lookup, records in JlApp whether an identifier was obtained, and
 * forwards the result with the caller's timing, flags and listener to OaidReporter under source
 * "jl".
 */
package app.core

import android.text.TextUtils
import com.garrilix.common.app.JlApp
import com.mivato.oaid.IGetter
import kotlin.jvm.internal.Ref

/**
 * The three BooleanRef flags are shared references, so the caller and this callback see the same
 * values.
 */
class OaidCallback3(
    private val payload: Any?,
    private val startTime: Long,
    private val deadline: Long,
    private val listener: SecurityCheckCallback?,
    private val doneFlag: Ref.BooleanRef,
    private val failedFlag: Ref.BooleanRef,
    private val retryFlag: Ref.BooleanRef,
) :
    IGetter {
    override fun onOAIDGetComplete(oaid: String?) {
        JlApp.oaidAvailable = !TextUtils.isEmpty(oaid)
        // Code is 1 when oaid is null or blank and 0 otherwise; a blank but non-empty id still
        // sets oaidAvailable to true above.
        OaidReporter.report(
            code = if (oaid.isNullOrBlank()) 1 else 0,
            startTime = startTime,
            deadline = deadline,
            listener = listener,
            payload = payload,
            oaid = oaid,
            source = "jl",
            doneFlag = doneFlag,
            failedFlag = failedFlag,
            retryFlag = retryFlag,
            isJl = true,
        )
    }

    override fun onOAIDGetError(error: Exception?) {
        JlApp.oaidAvailable = false
        error?.message
        // Every error reports code 3 with a null id.
        OaidReporter.report(
            code = 3,
            startTime = startTime,
            deadline = deadline,
            listener = listener,
            payload = payload,
            oaid = null,
            source = "jl",
            doneFlag = doneFlag,
            failedFlag = failedFlag,
            retryFlag = retryFlag,
            isJl = true,
        )

    }
}
