package app.core

import com.prilarix.sdk.http.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** The withdrawal requests of the main API (the tree names no path; these are the stand-in's). */
interface ApiService {
    /** 旧流程（预创建订单）提现 */
    @FormUrlEncoded
    @POST("Withdraw/preCreate")
    fun requestPreCreateWithdraw(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<Any>>

    /** 提现 */
    @FormUrlEncoded
    @POST("Withdraw/withdraw")
    fun requestWithdraw(
        @Header("HEADER") isCache: String,
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<Any>>
}
