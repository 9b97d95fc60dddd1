/*
 * Turns one anti-cheat SDK token result into a reportTokenResult call on YiDunViewModel.
 * tokenConsumed lets only the first onResult proceed. A null result reports -2, a non-200 code is
 * reported as given, and code 200 with a blank token reports -6. A RuntimeException reports -3 and
 * a LinkageError reports -4. A valid token goes to fetchOaid or uploadVerifyToken depending on
 * businessType, and that call's own callback reports 0 on success or -5 on failure. terminal,
 * startTime, attempt and callback are passed through unchanged.
 */
package com.daltalin.gm.viewmodel

import com.netease.htprotect.callback.GetTokenCallback
import com.netease.htprotect.result.AntiCheatResult
import java.util.concurrent.atomic.AtomicBoolean

class YiDunTokenCallback(
    private val tokenConsumed: AtomicBoolean,
    private val businessType: YiDunBusinessType,
    private val viewModel: YiDunViewModel,
    private val scene: String,
    private val terminal: AtomicBoolean,
    private val startTime: Long,
    private val attempt: Int,
    private val callback: ((Boolean) -> Unit)?
) : GetTokenCallback {

    override fun onResult(result: AntiCheatResult?) {
        // 只处理第一次回调
        if (!tokenConsumed.compareAndSet(false, true)) {
            return
        }
        try {
            handleAntiCheatResult(result, terminal, startTime, attempt, callback)
        } catch (e: RuntimeException) {
            YiDunViewModel.reportTokenResult(
                terminal,
                startTime,
                attempt,
                callback,
                success = false,
                code = -3,
                1L
            )
        } catch (e: LinkageError) {
            YiDunViewModel.reportTokenResult(
                terminal,
                startTime,
                attempt,
                callback,
                success = false,
                code = -4,
                1L
            )
        }
    }

    private fun handleAntiCheatResult(
        result: AntiCheatResult?,
        terminal: AtomicBoolean,
        startTime: Long,
        attempt: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        if (result == null) {
            YiDunViewModel.reportTokenResult(
                terminal,
                startTime,
                attempt,
                callback,
                success = false,
                code = -2,
                1L
            )
            return
        }
        val code = result.code
        val token = result.token
        // For example, code 200 with token "" reports -6, while code 401 reports 401.
        if (code != 200 || token.isNullOrBlank()) {
            YiDunViewModel.reportTokenResult(
                terminal,
                startTime,
                attempt,
                callback,
                success = false,
                code = if (code == 200) -6 else code,
                1L
            )
            return
        }
        // OAID sends the token with businessType.eventName to fetchOaid. GAME uploads it with the
        // constructor's scene, and every other type uploads it with eventName.
        when (businessType) {
            YiDunBusinessType.OAID -> oaid(token, terminal, startTime, attempt, callback)
            YiDunBusinessType.GAME -> game(token, terminal, startTime, attempt, callback)
            else -> other(token, terminal, startTime, attempt, callback)
        }
    }

    private fun oaid(
        token: String,
        terminal: AtomicBoolean,
        startTime: Long,
        attempt: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        viewModel.fetchOaid(
            token,
            businessType.eventName
        ) { success ->
            YiDunViewModel.reportTokenResult(terminal, startTime, attempt, callback, success, if (success) 0 else -5, 1L)
        }
    }

    private fun game(
        token: String,
        terminal: AtomicBoolean,
        startTime: Long,
        attempt: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        viewModel.uploadVerifyToken(token, scene) { success ->
            YiDunViewModel.reportTokenResult(terminal, startTime, attempt, callback, success, if (success) 0 else -5, 1L)
        }
    }

    private fun other(
        token: String,
        terminal: AtomicBoolean,
        startTime: Long,
        attempt: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        viewModel.uploadVerifyToken(
            token,
            businessType.eventName
        ) { success ->
            YiDunViewModel.reportTokenResult(terminal, startTime, attempt, callback, success, if (success) 0 else -5, 1L)
        }
    }
}
