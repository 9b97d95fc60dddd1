/*
 * Runs a deferred ad action for a media id only when takeAction still yields one. Kind 0
 * unregisters the token from retryTasks and any other kind from secondaryTokens. The action runs
 * only if the helper reports readiness.
 */
package app.core

import com.garrilix.wrapper.ad.interstitialfull.DeferredTask
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

internal class TokenReleaseTask(
    val token: DeferredTask,
    val mediaId: String,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val action = token.takeAction() ?: return
                InterFullAdHelper.retryTasks.remove(mediaId, token)
                try {
                    if (InterFullAdHelper.isReadyFor(mediaId, token.taskKey)) {
                        action.invoke()
                    }
                } finally {
                    token.markFinished()
                    token.clear()
                }
            }
            else -> {
                val action = token.takeAction() ?: return
                InterFullAdHelper.secondaryTokens.remove(mediaId, token)
                try {
                    if (InterFullAdHelper.isReadyFor(mediaId, token.taskKey)) {
                        action.invoke()
                    }
                } finally {
                    token.markFinished()
                    token.clear()
                }
            }
        }
    }
}
