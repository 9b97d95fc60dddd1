package app.core

import com.garrilix.common.bean.AdReportBean
import com.prilarix.sdk.http.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 广告上报接口
 */
interface AdReportApi {

    /**
     * 上报成功
     */
    @POST("Users/advert")
    @FormUrlEncoded
    fun requestAdReport(
        @Header("HEADER") cacheFlag: String?,
        @FieldMap postData: Map<String, String?>?
    ): Call<QdResponse<AdReportBean?>>

    /**
     * 上报失败
     */
    @POST("/Advert/errReport")
    @FormUrlEncoded
    fun requestAdErrReport(
        @Header("HEADER") cacheFlag: String?,
        @FieldMap postData: Map<String, String?>?
    ): Call<QdResponse<Any?>>


}
