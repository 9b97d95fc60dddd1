/*
 * Declares the Retrofit endpoints the app calls for ads, ad id config, phone and WeChat binding,
 * SMS codes, app and home page config, play time limits, account removal, RTA targeting, gold
 * rewards and real-name checks. Every call is a form-encoded POST that sends its map as fields and
 * a caller-supplied value in the HEADER header, and it returns a Call that the caller must execute
 * or enqueue. Responses are wrapped in QdResponse, and calls using the raw type leave the payload
 * untyped.
 */
package app.core;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.AdIdConfigBean;
import com.garrilix.common.bean.AdReportBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.PreventAddictionBean;
import com.garrilix.common.bean.RealNameAuthResultBean;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.TAAdBean;
import com.prilarix.sdk.http.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AdApiService {

    @FormUrlEncoded
    @POST("/getTuiaAd")
    Call<QdResponse<TAAdBean>> requestAd(@Header("HEADER") String header , @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Game/eventReport")
    Call<QdResponse> reportGameEvent(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Index/getAid")
    Call<QdResponse<AdIdConfigBean>> requestAdIdConfig(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("Topon/getAppInfo")
    Call<QdResponse<AdIdConfigBean>> requestAdIdConfigTopOn(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("Users/advert")
    Call<QdResponse<AdReportBean>> requestAdReport(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("Yidun/oneclick")
    Call<QdResponse> yiDunPhoneAuth(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("Users/bindPhone")
    Call<QdResponse> phoneAuth(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("Yidun/sendCode")
    Call<QdResponse> requestSmsCode(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("Index/appConfig")
    Call<QdResponse<Object>> requestAppConfig(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Index/appConfig")
    Call<QdResponse<String>> requestAppConfigString(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Users/bindwx")
    Call<QdResponse> requestBindWX(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Index/homePageConfigJxjb")
    Call<QdResponse> requestHomePage(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Users/fcmTime")
    Call<QdResponse<PreventAddictionBean>> requestPreventAddictionLimit(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Users/fcmTip")
    Call<QdResponse<PreventAddictionBean>> requestPreventAddictionReport(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Users/clearUser")
    Call<QdResponse> destroyAccount(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("AliPay/isRtaTarget")
    Call<QdResponse<RtaIsTargetBean>> requestRtaIsTarget(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("Users/wgold")
    Call<QdResponse<GoldBean>> requestAddGoldDouble(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);

    @FormUrlEncoded
    @POST("nppa/realNameVerify")
    Call<QdResponse<RealNameAuthResultBean>> requestRealNameAuth(@Header("HEADER") String header, @FieldMap @NonNull Map<String, String> map);
}
