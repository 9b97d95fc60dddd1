/*
 * Turns location listener results into JSON strings and passes each one to a single string
 * callback. A fix becomes a success object holding the coordinates, the provider, a timestamp, the
 * given permission level and the SDK level. A listener error becomes a failure object carrying the
 * given code and message.
 */
package app.core

import android.content.Context
import android.os.Build
import com.daltalin.gm.util.LocationHelper
import org.json.JSONObject

/**
 * 定位结果回调实现，用于返回定位成功或失败的结果。
 *
 * @param callback 定位结果回调函数
 * @param context 上下文对象
 * @param permissionLevel 权限级别
 */
class LocationResultCallback(
    private val callback: (String) -> Unit,
    private val context: Context,
    private val permissionLevel: String
) : LocationListener2 {
    override fun onLocation(latitude: Double, longitude: Double) {
        try {
            val response = JSONObject().apply {
                put("success", true)
                put("latitude", latitude)
                put("longitude", longitude)
                // A null provider from LocationHelper is written as unknown, so the key is always
                // present.
                put("provider", LocationHelper.getAvailableProvider(context) ?: "unknown")
                put("time", System.currentTimeMillis())
                put("permissionLevel", permissionLevel)
                put("apiLevel", Build.VERSION.SDK_INT)
            }
            callback(response.toString())
        } catch (e: Exception) {
            // If building the success object throws, the callback still gets a failure object with
            // code 4 and the exception message.
            val errorResponse = JSONObject().apply {
                put("success", false)
                put("errorCode", 4)
                put("errorMsg", e.message ?: "JSON build error")
            }
            callback(errorResponse.toString())
        }
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        try {
            val errorResponse = JSONObject().apply {
                put("success", false)
                put("errorCode", errorCode)
                put("errorMsg", errorMsg)
            }
            callback(errorResponse.toString())
        } catch (e: Exception) {
            // This literal string keeps the callback fed even when JSONObject itself throws.
            callback("""{"success":false,"errorCode":4,"errorMsg":"JSON build error"}""")
        }
    }
}
