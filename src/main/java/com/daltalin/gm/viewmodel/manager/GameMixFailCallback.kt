/*
 * Reports a failed ad as an "onAdFail" event to the host activity, carrying the error code and
 * message given at construction. A null code, message or showId becomes an empty string, so every
 * key is present.
 */
package com.daltalin.gm.viewmodel.manager

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.like.xx.AppActivity
import app.core.HostContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class GameMixFailCallback(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val errorCode: String?,
    private val errorMsg: String?,
    private val adTypeTemp: Ref.ObjectRef<AdType>,
    private val showId: String?
) : () -> Unit {
    override fun invoke() {
        val videoData = JSONObject().apply {
            put("adScene", videoScene)
            put("errorCode", errorCode.orEmpty())
            put("errorMsg", errorMsg.orEmpty())
            // The ad type is read from the shared reference when invoke runs, not when the
            // callback was built.
            put("adTypeName", adTypeTemp.element.getAdTypeName().orEmpty())
            put("showId", showId.orEmpty())
        }
        owner.ctx.listener?.let {
            val message = HostContext.buildMessage(requestId, videoData)
            (it as AppActivity).dispatchAdEvent("onAdFail", message)
        }
    }
}
