/*
 * Declares the Retrofit endpoints for Alipay authorization and binding, account deletion and the
 * app update check. Each one is a form-encoded POST whose fields come from a map the caller
 * builds, with the isCache argument sent as the HEADER header. Each returns an unexecuted Call
 * wrapping QdResponse.
 */
package app.core

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.ZfbAuthBean
import com.prilarix.sdk.http.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Only requestNewVersion's path starts with a slash, so Retrofit resolves it from the host root;
 * the other paths are appended to the base URL's path.
 */
interface AccountApi {
    /**
     * 获取支付宝授权
     */
    @FormUrlEncoded
    @POST("AliPay/authStr")
    fun requestGetALiPayAuth(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<ZfbAuthBean>>

    /**
     * 绑定支付宝信息
     */
    @FormUrlEncoded
    @POST("AliPay/userAuth")
    fun bindALiPayInfo(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * 请求注销账号
     */
    @FormUrlEncoded
    @POST("Users/clearUser")
    fun requestClearUser(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * 请求版本更新
     */
    @FormUrlEncoded
    @POST("/Index/appUpdate")
    fun requestNewVersion(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<UpdateInfoBean>>
}
