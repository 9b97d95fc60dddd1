/*
 * Collects device and app details: random strings, phone identifiers, ANDROID_ID, MD5 hex digests,
 * SIM state, build model, version and brand, the WebView user agent, the package version and
 * whether a VPN network exists. The methods are independent apart from shared state. Every random
 * draw goes through RandomHolder.random, which setRandom replaces for all callers. The VPN check
 * keeps its answer and a timestamp in GlobalState for five minutes. Several lookups catch platform
 * failures and return "" or 0 instead of throwing.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.WebView
import androidx.core.content.ContextCompat
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class DeviceInfo {

    // 获取随机数
    fun getRandom(): SecureRandom {
        return RandomHolder.random
    }

    // 设置随机数生成器
    fun setRandom(random: SecureRandom) {
        // Swaps the shared generator, so later draws from any DeviceInfo, including
        // getRandom(count), use the new one.
        RandomHolder.random = random
    }

    // 随机字符串
    fun getRandom(count: Int): String {
        // Each of the count characters is a letter or a digit with equal odds. A letter is
        // uppercase (from 65) or lowercase (from 97) plus 0–25. For example, draws 0, 0, 2 give
        // 'C'. A count of 0 or less returns "".
        val buffer = StringBuilder()
        for (i in 0 until count) {
            if (getRandom().nextInt(2) % 2 == 0) {
                val randomStart = if (getRandom().nextInt(2) % 2 == 0) 65 else 97
                buffer.append((getRandom().nextInt(26) + randomStart).toChar())
            } else {
                // Digit branch: appends a single character from 0 to 9.
                buffer.append(getRandom().nextInt(10).toString())
            }
        }
        return buffer.toString()
    }


    // IMEI 区分主副卡,获取设备的唯一标识
    fun getIMEI(context: Context, cardId: Int): String {
        // Returns "" above Android 9 (API 28) or without READ_PHONE_STATE, before any
        // TelephonyManager call is made.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) return ""
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return ""
        return try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // getImei(int) is found by reflection and called with the card slot. Any lookup,
            // invocation or cast failure becomes "".
            val method = manager.javaClass.getMethod("getImei", Int::class.javaPrimitiveType)
            method.invoke(manager, cardId) as String
        } catch (e: Exception) {
            ""
        }
    }


    // 获取设备的唯一标识
    fun getIMEI(context: Context): String {
        // Same guards as the slot overload, but reads deviceId with no slot argument.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) return ""
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return ""
        return try {
            val systemService = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            systemService.deviceId
        } catch (e: Exception) {
            ""
        }
    }

    // 获取 ANDROID_ID
    fun androidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    // MD5 字符串
    fun getMD5Str(content: String): String {
        // 如果此字符串为空，则返回
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        var digest: MessageDigest? = null
        try {
            // The digest is reset and fed the content's UTF-8 bytes.
            digest = MessageDigest.getInstance("MD5")
            digest.reset()
            digest.update(content.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            System.exit(-1)
        } catch (e: UnsupportedEncodingException) {
        }
        val byteArray = digest!!.digest()
        val md5StrBuff = StringBuffer()
        // Each byte is masked to 0–255 and written as two lowercase hex digits. A single digit
        // gets a leading zero, so byte 0x0A becomes "0a", and the 16 MD5 bytes give 32 characters.
        for (i in byteArray.indices) {
            if (Integer.toHexString(0xFF and byteArray[i].toInt()).length == 1) md5StrBuff.append("0").append(Integer.toHexString(0xFF and byteArray[i].toInt())) else md5StrBuff.append(Integer.toHexString(0xFF and byteArray[i].toInt()))
        }
        return md5StrBuff.toString()
    }


    // 获取SIM卡状态：TelephonyManager.SIM_STATE_READY 时返回 1，否则返回 0
    fun getSIMCardStatus(context: Context): Int {
        // Any exception from the telephony service falls through to 0.
        try {
            val systemService = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (systemService.simState == TelephonyManager.SIM_STATE_READY) {
                return 1
            }
        } catch (e: Exception) {
        }
        return 0
    }

    // 获取设备型号
    fun getSystemModel(): String {
        return android.os.Build.MODEL ?: ""
    }

    // 获取系统版本号
    fun getSystemVersion(): String {
        return android.os.Build.VERSION.RELEASE ?: ""
    }

    // 获取设备品牌
    fun getDeviceBrand(): String {
        return android.os.Build.BRAND ?: ""
    }



    // useragent
    fun getUserAgent(context: Context): String {
        var ua: String? = ""
        try {
            // A WebView is constructed only to read its default user agent. Any failure leaves "".
            ua = WebView(context).settings.userAgentString
        } catch (e: Exception) {
        }
        return ua ?: ""
    }

    // 版本号
    fun getVersionCode(context: Context): Int {
        try {
            // Flags 0 request basic package info. A missing package gives 0.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return 0
    }

    // 版本name
    fun getVersionName(context: Context): String {
        // A missing package yields null here, which is turned into "" below.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return if (packageInfo != null) {
            packageInfo.versionName
        } else {
            ""
        }
    }


    // 检查是否使用 VPN 代理
    fun hasUseVpnProxy(context: Context): Boolean {
        // 获取当前时间
        val currentTime = System.currentTimeMillis()
        // 判断是否超过5分钟（300,000 毫秒）| 缓存数据
        if (currentTime - GlobalState.elapsedMillis > 300_000) {
            // 获取网络连接管理器
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 获取所有网络流列表
            val networks = connectivityManager.allNetworks
            // 循环遍历和判断是否存在VPN网络
            val result = networks.any { network ->
                // 获取网络流通信能力
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // 返回是否VPN流
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            }
            // 重新赋值时间和状态
            GlobalState.elapsedMillis = System.currentTimeMillis()
            // GlobalState.initialized stores the last VPN answer. Calls within 300,000 ms of
            // GlobalState.elapsedMillis return it without querying networks; for example, a check
            // at t and another at t+200,000 ms share one answer.
            GlobalState.initialized = result
            return result
        }
        return GlobalState.initialized
    }

}
