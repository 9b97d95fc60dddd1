package com.common.withdraw.bean

import androidx.annotation.Keep

@Keep
data class YiDunVerifyErrorBean(
    var code: Int = 0,
    var msg: String = "",
    var result: Result? = null
) {
    @Keep
    data class Result(
        var captcha_verify_out: Boolean? = false,
        var captcha_verify_out_text: String? = null
    )
}
