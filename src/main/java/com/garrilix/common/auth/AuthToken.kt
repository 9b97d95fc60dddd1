/*
 * Sends the cancellable token request for one session snapshot and reports the result through
 * callback; the returned handle lets the caller cancel it.
 */
package com.garrilix.common.auth

import com.prilarix.sdk.http.HttpErrorException
import com.garrilix.mvvm.secure.NetHelp
import app.core.DisposableHolder
import app.core.Snapshot
import app.core.TokenRefreshListener
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Token 请求构建器
 * 负责构建认证请求并执行网络调用
 */
internal object AuthToken {

    /**
     * 请求认证 Token
     *
     * @param session 用户会话快照
     * @param generationActive 当前刷新代次是否仍有效
     * @param callback 结果回调
     * @return DisposableHolder 可取消的请求句柄
     */
    fun requestToken(
        session: Snapshot,
        generationActive: () -> Boolean,
        callback: (data: Any?) -> Unit
    ): DisposableHolder {
        val handle = DisposableHolder()
        // Shared with TokenRefreshListener; the blank-uid path uses it too, so callback runs only
        // once.
        val sent = AtomicBoolean(false)

        // 验证 UID
        val uid = session.uid
        // A blank uid reports failure synchronously, before the handle is even returned, and sends
        // no request.
        if (uid.isBlank()) {
            if (sent.compareAndSet(false, true)) {
                callback(HttpErrorException(-2, "uid unavailable"))
            }
            return handle
        }

        // 构建请求参数
        val params = TreeMap<String, String>().apply {
            put("uid", uid)
        }

        // 发起可取消的请求，并交给句柄管理
        val operation = NetHelp.requestCancellable(
            "Users/authToken",
            "POST",
            "3",
            params,
            TokenRefreshListener(handle, sent, callback),
            ownerValid = { generationActive() && !handle.disposed.get() && AuthSessionManager.isSnapshotCurrent(session) },
            recoverableSubmitError = { false }
        )
        // ownerValid above reports false once the handle is disposed, the generation is no longer
        // active, or the session no longer matches the snapshot.
        handle.setDisposable(operation)

        return handle
    }
}
