/*
 * Receives script calls from the Cocos JsbBridge. It reads the current AppActivity under
 * AppActivity.lock and drops the call when none is active. Otherwise it logs the call with the
 * instance id, calls reportBridgeFailure with 1501 and the params length, and posts a
 * BackgroundTask3 with the view model, method name and params to the main thread.
 */
package app.core

import com.cocos.lib.JsbBridge
import com.like.xx.AppActivity

class JsbCallbackImpl : JsbBridge.ICallback {
    override fun onScript(methodName: String, params: String) {
        val activitySnapshot = synchronized(AppActivity.lock) { AppActivity.activityRef?.get() as AppActivity? }
        if (activitySnapshot == null || !activitySnapshot.isActiveInstance()) {
            return
        }
        val sessionId = activitySnapshot.instanceId
        BridgeLogger.logEvent(sessionId, "IN_RECEIVED", methodName, params, null)
        AppActivity.reportBridgeFailure(methodName, 1501, 0, params.length)
        val viewModel = activitySnapshot.viewModel
        MainThreadPoster.post(BackgroundTask3(2, viewModel, methodName, params))
    }
}
