/*
 * An RxJava Action that, when run, removes the disposable from the manager's disposables. It then
 * reports a request timeout with the captured start time and timeout, the fixed values 0 and 3,
 * and the shared diagnostic flag.
 */
package app.core

import com.daltalin.gm.viewmodel.manager.GMNetworkManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

class TimedDisposeAction(
    val `this$0`: GMNetworkManager, // 所属网络管理器
    val `$d`: Disposable,           // 待清理的任务
    val `$startTime`: Long,
    val `$timeoutMs`: Long,
    val `$diagnosticTerminal`: AtomicBoolean
) : Action {
    override fun run() {
        `this$0`.disposables.delete(`$d`)
        `this$0`.reportRequestTimeout(
            `$startTime`,
            `$timeoutMs`,
            0,
            3,
            `$diagnosticTerminal`
        )
    }
}
