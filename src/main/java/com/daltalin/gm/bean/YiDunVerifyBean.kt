/*
 * Holds a JSON risk result with riskLevel, desc, deviceId and oaid strings plus a trigger count.
 */
package com.daltalin.gm.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The count is a non-null Int starting at 0, while the strings start as null.
 */
@Keep
data class YiDunVerifyBean(
    @SerializedName(value="riskLevel")
    var riskLevel: String? = null,
    @SerializedName(value="desc")
    var desc: String? = null,
    @SerializedName(value="yidun_check_risk_count")
    var yidun_check_risk_count: Int = 0, //易盾触发风险次数
    @SerializedName(value="deviceId")
    var deviceId: String? = null,
    @SerializedName(value="oaid")
    var oaid: String? = null
)
