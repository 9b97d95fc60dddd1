// Stand-in for the Alipay SDK's authorization task (com.alipay.sdk.app.AuthTask, not served by any
// registry): a plain Alipay app that approves the authorization request at once and answers in the
// SDK's result format (resultStatus / memo / result), with a fresh auth code and a user id derived
// from the request's target_id. It takes no payment.
package com.alipay.sdk.app

import android.app.Activity
import java.util.UUID

class AuthTask(private val activity: Activity) {

    fun authV2(authInfo: String, isShowLoading: Boolean): Map<String, String> {
        val fields = authInfo.split("&").mapNotNull {
            val i = it.indexOf('=')
            if (i <= 0) null else it.substring(0, i) to it.substring(i + 1)
        }.toMap()
        val target = fields["target_id"] ?: ""
        val userId = "2088" + (target.hashCode().toLong() and 0xffffffffL).toString().padStart(12, '0')
        val authCode = UUID.randomUUID().toString().replace("-", "")
        val result = "success=true&result_code=200&app_id=${fields["app_id"] ?: ""}&auth_code=$authCode" +
            "&scope=${fields["scope"] ?: "kuaijie"}&alipay_open_id=${userId.reversed()}&user_id=$userId&target_id=$target"
        return mapOf("resultStatus" to "9000", "memo" to "", "result" to result)
    }
}
