/*
 * Builds an "onAdFail" event from the scene and the given error code and message, with no ad type
 * or showId, and dispatches it to the host activity.
 */
package com.daltalin.gm.viewmodel.manager

import com.like.xx.AppActivity
import app.core.HostContext
import org.json.JSONObject

internal class Skip5FailCallback(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val errorCode: String?,
    private val errorMsg: String?
) : () -> Unit {
    override fun invoke() {
        val oj = JSONObject().apply {
            put("adScene", videoScene)
            put("errorCode", errorCode.orEmpty())
            put("errorMsg", errorMsg.orEmpty())
        }
        // A listener that is not an AppActivity makes the cast throw.
        owner.ctx.listener?.let {
            val message = HostContext.buildMessage(requestId, oj)
            (it as AppActivity).dispatchAdEvent("onAdFail", message)
        }
    }
}
