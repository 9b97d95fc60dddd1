package app.core

import com.common.withdraw.bean.YiDunVerifyErrorBean
import com.common.withdraw.bean.YiDunVerifyModel
import com.prilarix.sdk.http.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** The YiDun captcha checks of a withdrawal (the tree names no path; these are the stand-in's). */
interface VerifyApi {
    /** 易盾验证码二次校验 */
    @FormUrlEncoded
    @POST("Yidun/captchaVerify")
    fun yiDunVerify(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<YiDunVerifyModel.Result>>

    /** 上报易盾验证失败 */
    @FormUrlEncoded
    @POST("Yidun/captchaVerifyError")
    fun reportYiDunVerifyError(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<YiDunVerifyErrorBean.Result>>
}
