package app.core

/** Channel checks of the tool page (channel set by ToolSdkEntry.openMainPage). */
object ChannelHelper {
    @JvmStatic
    fun isVivoChannel(): Boolean = UrlConfig.channel?.contains("vivo", ignoreCase = true) == true
}
