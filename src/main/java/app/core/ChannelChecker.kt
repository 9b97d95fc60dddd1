/*
 * Compares UrlConfig.channel with fixed lowercase names, with the literal on the left so that a
 * null channel gives false.
 */
package app.core

class ChannelChecker internal constructor() {

    // 检查是否是百度渠道
    fun isBDChannel(): Boolean {
        return "baidu" == UrlConfig.channel
    }

    // 检查是否是OPPO渠道
    fun isOppoChannel(): Boolean {
        return "oppo" == UrlConfig.channel
    }

    // 检查是否是VIVO渠道
    fun isVivoChannel(): Boolean {
        return "vivo" == UrlConfig.channel
    }
}
