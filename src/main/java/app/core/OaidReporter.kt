package app.core

import android.app.Application
import com.garrilix.common.app.JlApp
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Joins the two OAID lookups started with the SDKs (jl and Umeng): the first id found is the
 * app's OAID; once an id is found, or both lookups have ended without one, OaidEvent is posted
 * (once) so the agreement page can move on.
 */
object OaidReporter {
    @JvmField var appContext: Application? = null

    val mApplication: Application get() = appContext!!

    /**
     * [code] 0: [oaid] found; 1 no id; 2 not supported; 3 failed; 4/5 the lookup could not start.
     * [doneFlag] / [failedFlag] mark the jl / Umeng lookup ended ([isJl] tells which this is);
     * [retryFlag] marks the result reported. [payload] is the lock the lookups share.
     */
    @JvmStatic
    fun report(
        code: Int,
        startTime: Long,
        deadline: Long,
        listener: SecurityCheckCallback?,
        payload: Any?,
        oaid: String?,
        source: String,
        doneFlag: Ref.BooleanRef,
        failedFlag: Ref.BooleanRef,
        retryFlag: Ref.BooleanRef,
        isJl: Boolean,
    ) {
        val found = code == 0 && !oaid.isNullOrBlank()
        synchronized(payload ?: this) {
            if (isJl) doneFlag.element = true else failedFlag.element = true
            if (retryFlag.element) return
            if (!found && !(doneFlag.element && failedFlag.element)) return
            retryFlag.element = true
        }
        if (found) JlApp.instance.setOaid(false, oaid)
        EventBus.getDefault().postSticky(OaidEvent(if (found) oaid else null))
    }
}
