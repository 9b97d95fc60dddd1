package app.core

import com.garrilix.common.auth.AuthSessionManager

/**
 * Timeout of one pending attempt, by kind. Kind 1: the token refresh of generation [id] took too
 * long and fails its waiters.
 */
class SdkTimeoutTask(val id: Long, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> AuthSessionManager.completeRefresh(id, AuthRefreshFailure(-1, "token refresh timeout"))
        }
    }
}
