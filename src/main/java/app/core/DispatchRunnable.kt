package app.core

import com.cocos.lib.JsbBridge
import com.like.xx.AppActivity

/**
 * Kind 7 (the only one the app creates) hands a native message to the game's script on the game
 * thread; the callback learns whether it went out.
 */
class DispatchRunnable(
    private val target: Any,
    private val method: String,
    private val params: String,
    private val callback: ((Boolean) -> Unit)?,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = target as AppActivity
        val sent = try {
            JsbBridge.sendToScript(method, params)
            BridgeLogger.logEvent(activity.instanceId, "OUT_SENT", method, params, null)
            true
        } catch (e: RuntimeException) {
            AppActivity.reportBridgeFailure(method, 1503, 6, params.length)
            false
        }
        try {
            callback?.invoke(sent)
        } catch (e: RuntimeException) {
        }
    }
}
