/*
 * Retrofit endpoints: two send a GET query map or a POST form map to any caller-supplied URL and
 * emit the raw body through RxJava, and one posts form fields to a fixed relative path as a Call.
 */
package com.prilarix.sdk.response.api

import com.prilarix.sdk.http.QdResponse

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface JlApiService {

    @GET
    fun requestDynamicGet(
        @Url url: String,
        @QueryMap params: Map<String, String>
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST
    fun requestDynamicPost(
        @Url url: String,
        @FieldMap params: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * The relative path is resolved against the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("Index/appConfig")
    fun requestAppConfig(
        @FieldMap postData: Map<String, String>
    ): Call<QdResponse<Any>>
}
