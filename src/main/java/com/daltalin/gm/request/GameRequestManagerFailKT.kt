/*
 * Adapts GameBBZRequest.IRequestCallback to lambdas: success forwards only the payload, and
 * failure can show a toast. Failure always hands a RequestFailModel to the failure lambda, which
 * does nothing by default.
 */
package com.daltalin.gm.request

import app.core.ToastUtil
import com.garrilix.common.bean.RequestFailModel

/***
 * 请求配置类（kt 版本）：会根据开关设置封装一层接口
 *
 */
class GameRequestManagerFailKT<T>(
    private val onSuccessCallback: ((T) -> Unit),
    private val onFailedCallback: (fail: RequestFailModel) -> Unit = {},
    showErrorToast: Boolean = true
) : GameBBZRequest.IRequestCallback<T> {
    private val showErrorToast: Boolean = showErrorToast

    override fun onFailed(show: Boolean, code: Int, message: String?) {
        if (showErrorToast && message !="等待处理") {
            ToastUtil.showToast(0, message)
        }
        // A null message becomes the text "null" through toString.
        onFailedCallback(RequestFailModel(show, code, message.toString()))
    }

    override fun onSuccess(t: T, status: Int, msg: String?) {
        onSuccessCallback(t)
    }


}
