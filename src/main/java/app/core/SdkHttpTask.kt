/*
 * Runnable that passes its context, payload and shared holders to
 * SdkHttpBridge.runEngineAcquisition. The Ref holders and the CountDownLatch let the code that
 * runs this task on another thread send the response, success flag and error back across threads.
 */
package app.core

import android.content.Context
import com.prilarix.sdk.core.SdkHttpBridge
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class SdkHttpTask<T>(
    private val context: Context,
    private val response: Ref.ObjectRef<T?>,
    private val payload: Any?,
    private val latch: CountDownLatch,
    private val success: Ref.BooleanRef,
    private val engineState: Ref.ObjectRef<Throwable?>
) : Runnable {
    override fun run() {
        SdkHttpBridge.runEngineAcquisition(
            appContext = context,
            response = response,
            payload = payload,
            latch = latch,
            success = success,
            engineState = engineState
        )
    }
}
