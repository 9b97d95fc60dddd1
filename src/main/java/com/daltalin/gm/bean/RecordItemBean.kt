/*
 * Holds one record entry that Gson fills from JSON, with each property bound to its snake_case
 * key; WithdrawRecordBean holds a list of these.
 */
package com.daltalin.gm.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * payTime is typed Any?, so Gson stores a JSON number there as a Double and a JSON string as a
 * String.
 */
@Keep
data class RecordItemBean(
    @SerializedName(value="create_time")
    var createTime:String? = null,
    @SerializedName(value="money")
    var money:String? = null,
    @SerializedName(value="pay_time")
    var payTime:Any? = null,
    @SerializedName(value="pay_type")
    var payType:Int? = null,
    @SerializedName(value="pay_status")
    var payStatus:Int? = 0 ,
    @SerializedName(value="status")
    var status:String? = null,
    @SerializedName(value="remark")
    var remark:String? = null,
    @SerializedName(value="is_phb")
    var is_phb:Boolean? = false ,
    @SerializedName(value="withdraw_scene")
    var withdrawScene:String? = null
)
