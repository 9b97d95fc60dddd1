package app.core

/**
 * Device values sent with every tool HTTP request, read once and kept for the process. The user
 * agent ToolSdkEntry fills in is the `ua` parameter.
 */
object CommonParamsCache {
    @Volatile var ua: String? = null
    var userAgent: String?
        get() = ua
        set(value) { ua = value }
    @Volatile var imei: String? = null
    @Volatile var imei1: String? = null
    @Volatile var imei2: String? = null
    @Volatile var imeiMd5: String? = null
    @Volatile var imei1Md5: String? = null
    @Volatile var imei2Md5: String? = null
    @Volatile var androidId: String? = null
    @Volatile var appVersion: String? = null
    @Volatile var osVersion: String? = null
    @Volatile var deviceBrand: String? = null
    @Volatile var uuid: String? = null
    @Volatile var simCard: String? = null
    @Volatile var versionCode: String? = null
    @Volatile var systemModel: String? = null
}
