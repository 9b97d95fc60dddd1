/*
 * Sends an "onAdSkip" event to the host activity for one request. The showEcpm value goes out
 * twice: as given under "showEcpm", and passed through the owner's encryptEcpmOrEmpty under
 * "adStr".
 */
package com.daltalin.gm.viewmodel.manager

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.like.xx.AppActivity
import app.core.HostContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class GameMixSkipCallback(
    private val owner: AdShowCoordinator,
    private val requestId: String,
    private val videoScene: String,
    private val showEcpm: String?,
    private val adTypeTemp: Ref.ObjectRef<AdType>,
    private val showId: String?
) : () -> Unit {
    override fun invoke() {
        val videoData = JSONObject().apply {
            put("adScene", videoScene)
            put("showEcpm", showEcpm.orEmpty())
            put("adTypeName", adTypeTemp.element.getAdTypeName().orEmpty())
            put("adStr", owner.encryptEcpmOrEmpty(showEcpm))
            put("showId", showId.orEmpty())
        }
        // Dispatch happens only when a listener exists, and that listener must be an AppActivity
        // or the cast throws.
        owner.ctx.listener?.let {
            val message = HostContext.buildMessage(requestId, videoData)
            (it as AppActivity).dispatchAdEvent("onAdSkip", message)
        }
    }
}
