package app.core

/**
 * The app's ids: the WeChat open-platform app id and secret (the server's app config may replace
 * them), the app's id at the backend (sent as app_id), the ad SDK platform and the secure-config
 * server.
 */
object AppConfig {
    @JvmField var appId: String = ""
    @JvmField var appSecret: String = ""
    @JvmField var defaultPage: String = ""
    @JvmField var sdkVersion: String = ""
    @JvmField var serverUrl: String = ""
}
