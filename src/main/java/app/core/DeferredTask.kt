/*
 * Packs one of two deferred actions into a Runnable so it can be posted and run later. The
 * constructor that is used sets type, and run branches on type, casting target and argument back
 * to the types that constructor stored.
 */
package app.core

import android.content.Context
import com.garrilix.common.push.PushRecallEventReporter
import com.mivato.oaid.IGetter
import com.mivato.oaid.OAIDHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs either the push recall attempt report (type 0) or the OAID timeout check (type 1).
 */
class DeferredTask : Runnable {
    @JvmField
    val type: Int

    @JvmField
    val target: Any

    @JvmField
    val argument: Any

    @JvmField
    val time: Long

    constructor(context: Context, pendingDate: String, time: Long) {
        this.type = 0
        this.target = context
        this.argument = pendingDate
        this.time = time
    }

    constructor(timeoutTriggered: AtomicBoolean, timeoutMs: Long, callback: IGetter) {
        this.type = 1
        this.target = timeoutTriggered
        this.time = timeoutMs
        this.argument = callback
    }

    override fun run() {
        val i = this.type
        val l = this.time
        val obj = this.argument
        val obj2 = this.target
        // Every type other than 0 takes the OAID path, so the casts below assume the second
        // constructor was used.
        if (i == 0) {
            // Reports the push attempt as failed and passes false and -1 through as fixed
            // arguments.
            PushRecallEventReporter.onAttemptFailed(obj2 as Context, obj as String, l, false, -1)
            return
        }
        OAIDHelper.onOverallTimeout(obj2 as AtomicBoolean, l, obj as IGetter)
    }
}
