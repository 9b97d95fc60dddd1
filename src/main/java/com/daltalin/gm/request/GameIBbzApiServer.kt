package com.daltalin.gm.request

import com.daltalin.gm.bean.WithdrawRecordBean
import com.daltalin.gm.bean.YiDunVerifyBean
import com.prilarix.sdk.http.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The game server's API. Every call is a form POST of the (encrypted) fields with the header
 * `HEADER`; the path is `Game/<method name>` (the tree names no paths; the backend stand-in
 * answers them).
 */
interface GameIBbzApiServer {
    @FormUrlEncoded
    @POST("Game/getAllTxPageInfo")
    fun getAllTxPageInfo(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getAnswerReward")
    fun getAnswerReward(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getCtxInfo")
    fun getCtxInfo(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getDailyTask")
    fun getDailyTask(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getFuHuoLianDui")
    fun getFuHuoLianDui(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getHaveNuserRed")
    fun getHaveNuserRed(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getIsRealRenwuRed")
    fun getIsRealRenwuRed(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getJstxReward")
    fun getJstxReward(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getLevelProgress")
    fun getLevelProgress(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getLianDuiDialogInfo")
    fun getLianDuiDialogInfo(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getLianDuiRed")
    fun getLianDuiRed(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getLuckyReward")
    fun getLuckyReward(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getMinePageInfo")
    fun getMinePageInfo(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getNewerRed")
    fun getNewerRed(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getNewerRedLingQu")
    fun getNewerRedLingQu(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getOaidYiDun")
    fun getOaidYiDun(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<YiDunVerifyBean>>

    @FormUrlEncoded
    @POST("Game/getQuestion")
    fun getQuestion(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getSignRed")
    fun getSignRed(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getSpeedUpExp")
    fun getSpeedUpExp(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getSpeedUpRedInfo")
    fun getSpeedUpRedInfo(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getTaskRed")
    fun getTaskRed(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getTxPage")
    fun getTxPage(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getTxRule")
    fun getTxRule(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getWalletDetailPage")
    fun getWalletDetailPage(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getWithdrawRecord")
    fun getWithdrawRecord(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<WithdrawRecordBean>>

    @FormUrlEncoded
    @POST("Game/getZjtanchuangjl")
    fun getZjtanchuangjl(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/getZjtcbufuhuo")
    fun getZjtcbufuhuo(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/newerRedReport")
    fun newerRedReport(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/reportPermission")
    fun reportPermission(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/reportRedGroupEvent")
    fun reportRedGroupEvent(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/requestGameErrorReport")
    fun requestGameErrorReport(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/startAnswer")
    fun startAnswer(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Game/uploadYiDunVerifyToken")
    fun uploadYiDunVerifyToken(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<YiDunVerifyBean>>
}
