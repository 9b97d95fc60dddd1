/*
 * Carries user-center data that Gson reads from JSON: user name, picture, level, money and chip
 * count, plus several URL strings.
 */
package com.daltalin.gm.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserCenterBean(
    @SerializedName(value="about_url")
    var aboutUrl:String? = null,
    @SerializedName(value="concea_url")
    var conceaUrl:String? = null,
    @SerializedName(value="protocol_url")
    var protocolUrl:String? = null,
    @SerializedName(value="user_chip")
    var userChip:Int? = null,
    @SerializedName(value="user_level")
    var userLevel:String? = null,
    @SerializedName(value="user_money")
    var userMoney:String? = null,
    @SerializedName(value="user_name")
    var userName:String? = null,
    @SerializedName(value="user_pic")
    var userPic:String? = null,
    @SerializedName(value="waiter_url")
    var waiterUrl:String? = null)
