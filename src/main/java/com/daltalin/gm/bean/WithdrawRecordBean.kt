/*
 * Wraps a Gson-decoded list of record entries together with uname and uid strings from the same
 * JSON object.
 */
package com.daltalin.gm.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawRecordBean(
    @SerializedName(value="list")
    var list:List<RecordItemBean>? = null,
    @SerializedName(value="uname")
    var uname:String? = null,
    @SerializedName(value="uid")
    var uid:String? = null
)
