/*
 * Rewrites outgoing requests and incoming responses as an OkHttp interceptor, and the
 * constructor's mode picks one direction. For requests, form fields are gathered into a sorted
 * map, or URL query parameters are when the body is empty and not multipart. That map goes to
 * buildFormBody, which merges it with device and app parameters and swaps in the output of
 * RequestCrypto.encryption when a key bean is cached under the encryption header's type. For
 * responses, a JSON "result" object holding a server token, a data string and a cache key is
 * decrypted and put back in place. Most device values are stored in CommonParamsCache on first
 * read and reused by later requests.
 */
package app.core

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.garrilix.common.app.JlApp
import com.garrilix.lib_jlnet.bean.EncryptBean
import com.garrilix.lib_jlnet.constants.enums.EncryptType
import java.io.IOException
import java.net.URLDecoder.decode
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Mode 0 decrypts responses and every other value encrypts requests, so one instance handles only
 * one direction.
 */
class ParamEncryptInterceptor(val mode: Int) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = when (mode) {
        0 -> handleDecryption(chain)
        else -> handleEncryption(chain)
    }

    /**
     * The request is rebuilt at most once, and in every path the resulting request goes to
     * chain.proceed, whose response is returned as it comes.
     */
    private fun handleEncryption(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBody = request.body
        val headers = request.headers
        val method = request.method

        // Form fields are copied into a sorted map. If a name repeats, the later value wins.
        // Requests without a body (GET) and multipart, JSON or other non-empty bodies skip both
        // branches and are sent unchanged.
        if (requestBody is FormBody) {
            val netUtil = requestBody
            val originParams = TreeMap<String, String>()
            val length = netUtil.size
            for (i in 0..<length) {
                val key = netUtil.name(i)
                val value = netUtil.value(i)
                originParams.put(key, value)
            }
            // The original headers are passed so buildFormBody can read the encryption type
            // header; newBuilder keeps those headers on the rebuilt request.
            val newBodyBuilder = buildFormBody(originParams, headers)
            // The method is kept, so a POST stays a POST and only its body is replaced by the new
            // form body.
            request =
                request.newBuilder().method(method, newBodyBuilder.build()).build()
        } else if (requestBody != null && requestBody !is MultipartBody && requestBody.contentLength() == 0L) {
            // query parameters are moved into an encrypted form body
            val netUtil = request.headers
            val originParams = TreeMap<String, String>()
            val url = request.url
            for (i in 0..<url.querySize) {
                // A query name with no value is kept as an empty string rather than dropped, so
                // "?a&b=1" yields a="" and b="1".
                originParams.put(url.queryParameterName(i), url.queryParameterValue(i) ?: "")
            }
            val newBodyBuilder = buildFormBody(originParams, netUtil)
            request = request.newBuilder().url(
                decode(request.url.toString(), "utf-8").substring(
                    0,
                    if (decode(
                            request.url.toString(),
                            "utf-8"
                        ).indexOf("?") > 0
                    ) decode(request.url.toString(), "utf-8").indexOf("?") else decode(
                        request.url.toString(),
                        "utf-8"
                    ).length
                )
            )
                .method(method, newBodyBuilder.build()).build()
        }
        return chain.proceed(request)
    }

    /**
     * Failed or bodiless responses are returned untouched; otherwise the body is read in full,
     * which consumes it, so a new body has to be attached before returning.
     */
    protected fun handleDecryption(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (!response.isSuccessful || response.body == null) {
            return response
        }

        // A body that is not a JSON object makes the JSONObject constructor throw, and that
        // exception leaves intercept.
        val responseContent = response.body!!.string()
        val responseJson = JSONObject(responseContent)

        val resultJson_ = responseJson.optJSONObject("result")
        if (resultJson_ != null) {
            // optString gives "" for a missing key, so an absent field fails the emptiness checks
            // below instead of throwing.
            val eKey = resultJson_.optString("server_token")
            val reward = resultJson_.optString("data")
            val pkey = resultJson_.optString("poiuhjkl")
            // The nullable cast turns a missing cache entry into null, which leaves "result" as it
            // was; an entry of another type throws ClassCastException.
            val encBean = AppGlobals.cache.get(pkey) as EncryptBean?

            if (!TextUtils.isEmpty(eKey) && !TextUtils.isEmpty(reward) && encBean != null) {
                // The data string is decrypted with the response's own server token together with
                // the cKey of the bean cached on the client.
                val jsonString: String? = ServerDataDecryptor.decryptServer(
                    reward,
                    eKey,
                    encBean.cKey
                )
                if (!TextUtils.isEmpty(jsonString)) {
                    // The first character decides how the plain text is stored: "{\"a\":1}"
                    // becomes a nested object, "[1]" an array and "ok" the plain string "ok";
                    // malformed JSON after "{" or "[" throws.
                    if (jsonString != null && jsonString.startsWith("{")) {
                        val jsonObject = JSONObject(jsonString)
                        responseJson.put("result", jsonObject)
                    } else if (jsonString != null && jsonString.startsWith("[")) {
                        val jsonArray = JSONArray(jsonString)
                        responseJson.put("result", jsonArray)
                    } else {
                        responseJson.put("result", jsonString)
                    }
                }
            }
        }

        // The body is rebuilt from responseJson even when nothing was decrypted, so its formatting
        // may differ from the server's text; the original content type is kept.
        val modifiedBody = responseJson.toString().toResponseBody(response.body!!.contentType())
        response = response.newBuilder().body(modifiedBody).build()

        return response
    }
    companion object {
        @JvmStatic
        fun buildFormBody(
            originParams: TreeMap<String, String>,
            headersOrigin: Headers
        ): FormBody.Builder {
            val builder = FormBody.Builder()
            var renderPath = headersOrigin["Garrilix-Encryption"]
            // The type chosen here is also the cache key used below to find the encryption bean.
            val encryptList: Array<String> =
                arrayOf(EncryptType.APPCONFIG.flag, EncryptType.WITHDRAWAL.flag, EncryptType.NORMAL.flag)
            // unknown encryption types fall back to type "3"
            renderPath =
                if (!encryptList.contains(renderPath)) "3" else renderPath ?: ""

            val application = AppGlobals.application
            val deviceInfo = DeviceInfo()

            // device parameters, overridden by the request's own parameters
            val extraParams = TreeMap<String, String>()
            // The user agent is fetched again while the cached value is empty, not only while it
            // is null as for the other cached values.
            var ua = CommonParamsCache.ua
            if (TextUtils.isEmpty(ua)) {
                ua = deviceInfo.getUserAgent(application)
                CommonParamsCache.ua = ua
            }
            if (ua != null) {
                extraParams["ua"] = ua
            }
            var imeiMd5 = CommonParamsCache.imeiMd5
            if (imeiMd5 == null) {
                // Each IMEI is cached twice, as an MD5 hash under "imei", "imei1" and "imei2" and
                // in raw form under the matching "_y" names, and each form is filled separately.
                imeiMd5 = deviceInfo.getMD5Str(deviceInfo.getIMEI(application))
                CommonParamsCache.imeiMd5 = imeiMd5
            }
            if (imeiMd5 != null) {
                extraParams["imei"] = imeiMd5
            }
            var imei1Md5 = CommonParamsCache.imei1Md5
            if (imei1Md5 == null) {
                imei1Md5 = deviceInfo.getMD5Str(deviceInfo.getIMEI(application, 0))
                CommonParamsCache.imei1Md5 = imei1Md5
            }
            if (imei1Md5 != null) {
                extraParams["imei1"] = imei1Md5
            }
            var imei2Md5 = CommonParamsCache.imei2Md5
            if (imei2Md5 == null) {
                imei2Md5 = deviceInfo.getMD5Str(deviceInfo.getIMEI(application, 1))
                CommonParamsCache.imei2Md5 = imei2Md5
            }
            if (imei2Md5 != null) {
                extraParams["imei2"] = imei2Md5
            }
            var imei = CommonParamsCache.imei
            if (imei == null) {
                imei = deviceInfo.getIMEI(application)
                CommonParamsCache.imei = imei
            }
            if (imei != null) {
                extraParams["imei_y"] = imei
            }
            var imei1 = CommonParamsCache.imei1
            if (imei1 == null) {
                imei1 = deviceInfo.getIMEI(application, 0)
                CommonParamsCache.imei1 = imei1
            }
            if (imei1 != null) {
                extraParams["imei1_y"] = imei1
            }
            var imei2 = CommonParamsCache.imei2
            if (imei2 == null) {
                imei2 = deviceInfo.getIMEI(application, 1)
                CommonParamsCache.imei2 = imei2
            }
            if (imei2 != null) {
                extraParams["imei2_y"] = imei2
            }
            var androidId = CommonParamsCache.androidId
            if (androidId == null) {
                androidId = deviceInfo.androidId(application)
                CommonParamsCache.androidId = androidId
            }
            if (androidId != null) {
                extraParams["android_id"] = androidId
            }
            val cachedAndroidId = CommonParamsCache.androidId
            val androidIdMd5 = if (cachedAndroidId != null) {
                RequestCrypto.md5(cachedAndroidId)
            } else {
                val freshAndroidId = deviceInfo.androidId(application)
                CommonParamsCache.androidId = freshAndroidId
                if (freshAndroidId != null) RequestCrypto.md5(freshAndroidId) else null
            }
            if (androidIdMd5 != null) {
                extraParams["android_id_y"] = androidIdMd5
            }
            // The VPN state is not cached and is checked on every call.
            extraParams["vpn"] = if (deviceInfo.hasUseVpnProxy(application)) "1" else "0"
            extraParams["mac"] = ""
            extraParams["mac_y"] = ""
            // both controllers have to be set up before the OAID is read
            UrlConfig.mController
            UrlConfig.mController
            val oaid = JlApp.instance.oaid
            // A null OAID is sent as an empty string, so the key is always present.
            extraParams["oaid"] = oaid ?: ""
            // Because the request's map is merged last, a form field named "vpn" with value "1"
            // replaces the computed VPN flag.
            extraParams.putAll(originParams)

            // app parameters, overridden by the ones above
            var treeMap = TreeMap<String, String>()
            var appVersion = CommonParamsCache.appVersion
            if (appVersion == null) {
                appVersion = deviceInfo.getVersionName(application)
                CommonParamsCache.appVersion = appVersion
            }
            if (appVersion != null) {
                treeMap["app_version"] = appVersion
            }
            var osVersion = CommonParamsCache.osVersion
            if (osVersion == null) {
                osVersion = deviceInfo.getSystemVersion()
                CommonParamsCache.osVersion = osVersion
            }
            if (osVersion != null) {
                treeMap["os_version"] = osVersion
            }
            var deviceBrand = CommonParamsCache.deviceBrand
            if (deviceBrand == null) {
                deviceBrand = deviceInfo.getDeviceBrand()
                CommonParamsCache.deviceBrand = deviceBrand
            }
            if (deviceBrand != null) {
                treeMap["device_brand"] = deviceBrand
            }
            var uuid = CommonParamsCache.uuid
            if (uuid == null) {
                uuid = deviceInfo.getIMEI(application)
                CommonParamsCache.uuid = uuid
            }
            if (uuid != null) {
                treeMap["uuid"] = uuid
            }
            var simCard = CommonParamsCache.simCard
            if (simCard == null) {
                simCard = deviceInfo.getSIMCardStatus(application).toString()
                CommonParamsCache.simCard = simCard
            }
            if (simCard != null) {
                treeMap["sim_card"] = simCard
            }
            // randstr and time are fresh on each call; time is whole seconds, so 123456789 ms
            // becomes "123456".
            treeMap["randstr"] = deviceInfo.getRandom(20)
            treeMap["time"] = "${System.currentTimeMillis() / 1000}"
            treeMap["deviceType"] = "1"
            var versionCode = CommonParamsCache.versionCode
            if (versionCode == null) {
                versionCode = deviceInfo.getVersionCode(application).toString()
                CommonParamsCache.versionCode = versionCode
            }
            if (versionCode != null) {
                treeMap["version"] = versionCode
            }
            var systemModel = CommonParamsCache.systemModel
            if (systemModel == null) {
                systemModel = deviceInfo.getSystemModel()
                CommonParamsCache.systemModel = systemModel
            }
            if (systemModel != null) {
                treeMap["pmodel"] = systemModel
            }
            // the proxy state is checked at most every two minutes
            val proxy: Int
            if (System.currentTimeMillis() - ProxyChecker.lastCheckTime <= 120000) {
                proxy = ProxyChecker.proxyStatus
            } else {
                proxy = try {
                    val proxyHost = System.getProperty("http.proxyHost")
                    val proxyPort = System.getProperty("http.proxyPort") ?: ""
                    // A non-numeric port throws NumberFormatException, which the catch turns into
                    // 0. Only a non-empty host with a non-zero port counts as a proxy, so host "h"
                    // with port "8080" gives 1 and host "h" with no port gives 0.
                    val port = if (!TextUtils.isEmpty(proxyPort)) proxyPort.toInt() else 0
                    if (TextUtils.isEmpty(proxyHost) || port == 0) 0 else 1
                } catch (e: Throwable) {
                    0
                }
                // The check time is stored after both success and failure, so a failed check is
                // not retried for two minutes.
                ProxyChecker.lastCheckTime = System.currentTimeMillis()
                ProxyChecker.proxyStatus = proxy
            }
            treeMap["proxy"] = proxy.toString()
            treeMap["app_id"] = AppGlobals.appId
            treeMap["channel"] = AppGlobals.channel
            UrlConfig.mController
            treeMap["utdid"] = ""
            // Device and request values are merged last, so a request field named "channel"
            // replaces AppGlobals.channel.
            treeMap.putAll(extraParams)

            // When no bean is cached under the type, the merged map is sent in plain form.
            val encBeanKey = renderPath
            val encryBean = AppGlobals.cache.get(
                encBeanKey
            ) as EncryptBean?
            val originStr: String = GsonBuilder().create().toJson(treeMap)
            // The whole merged map, device identifiers included, is logged as JSON before any
            // encryption.
            Logger2.d("Httpppp", originStr)
            if (encryBean != null) {
                val encryptResult: TreeMap<String, String>? = RequestCrypto.encryption(
                    treeMap,
                    encryBean,
                    AppGlobals.appId, AppGlobals.channel
                )
                // A null result from RequestCrypto.encryption also leaves the plain map to be
                // sent.
                if (encryptResult != null) {
                    treeMap = encryptResult
                }
            }

            // Entries are added in TreeMap key order, and the builder is returned unbuilt, so
            // callers must call build().
            for ((key, value) in treeMap) {
                builder.add(key, value)
            }
            return builder
        }
    }
}
