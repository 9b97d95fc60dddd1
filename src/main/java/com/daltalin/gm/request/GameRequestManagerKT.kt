/*
 * Adapts IRequestCallback to a single success lambda; failures are only shown as a toast and never
 * reach the caller.
 */
package com.daltalin.gm.request

import app.core.ToastUtil

/***
 * 请求配置类（kt 版本）：封装一层接口
 *
 */
class GameRequestManagerKT<T>(
    private val onSuccessCallback: ((T) -> Unit)
) : GameBBZRequest.IRequestCallback<T> {
    override fun onFailed(show: Boolean, code: Int, message: String?) {
        // A null message is shown as the text "null".
        ToastUtil.showToast(0, message.toString())
    }

    override fun onSuccess(t: T, status: Int, msg: String?) {
        onSuccessCallback(t)
    }
}
