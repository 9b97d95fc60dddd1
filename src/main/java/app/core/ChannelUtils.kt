/*
 * Maps the app's numeric channel id to a lowercase channel name and returns an empty string for
 * any id not listed.
 */
package app.core

import com.garrilix.common.app.JlApp
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 *渠道工具类
 */
class ChannelUtils(marker: DefaultConstructorMarker?) {
    fun getChannelName(): String {
        val app = JlApp.instance
        return when (app.channelId) {
            "264126" -> "xiaomi"
            "264123" -> "oppo"
            "264124" -> "vivo"
            "264125" -> "huawei"
            "264127" -> "toutiao"
            "264128" -> "kuaishou"
            "264129" -> "gdt"
            "264132" -> "baidu"
            else -> ""
        }
    }
}
