/*
 * Completes the refresh for one generation from an HTTP result. If the session snapshot is
 * current, a null exception is passed on as null and a non-null one becomes a failure with its
 * code.
 */
package com.garrilix.common.auth

import app.core.AuthRefreshFailure
import app.core.Snapshot
import com.prilarix.sdk.http.HttpErrorException

internal class StartRefreshFailureHandler(
    private val generation: Long,
    private val refreshSession: Snapshot,
) : (HttpErrorException?) -> Unit {
    override fun invoke(e: HttpErrorException?) {
        AuthSessionManager.completeRefresh(
            generation,
            // 会话已被替换时按会话变更失败处理。
            if (!AuthSessionManager.isSnapshotCurrent(refreshSession)) {
                AuthRefreshFailure(
                    -2,
                    "authentication session changed",
                )
            } else {
                // A null exception message is stored as an empty string.
                e?.let { AuthRefreshFailure(it.code, it.message ?: "") }
            },
        )
    }
}
