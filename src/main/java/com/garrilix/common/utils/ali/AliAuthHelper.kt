package com.garrilix.common.utils.ali

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core.ALiAccessTokenEvent
import com.alipay.sdk.app.AuthTask

// 支付宝授权：用服务端给的 auth_str 拉起支付宝，授权成功把 user_id / alipay_open_id / auth_code 交回，否则回调失败
object AliAuthHelper {

    fun authenticate(
        activity: Activity,
        authStr: String,
        onSuccess: (ALiAccessTokenEvent) -> Any?,
        onFail: () -> Any?
    ) {
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val answer = AuthTask(activity).authV2(authStr, true)
            val result = (answer["result"] ?: "").split("&").mapNotNull {
                val i = it.indexOf('=')
                if (i <= 0) null else it.substring(0, i) to it.substring(i + 1)
            }.toMap()
            // 9000 且 result_code 为 200 才算授权成功
            if (answer["resultStatus"] == "9000" && result["result_code"] == "200") {
                val event = ALiAccessTokenEvent(
                    result["user_id"] ?: "", result["alipay_open_id"] ?: "", result["auth_code"] ?: ""
                )
                handler.post { onSuccess(event) }
            } else {
                handler.post { onFail() }
            }
        }.start()
    }
}
