/*
 * Builds privacy-policy and user-agreement URLs for the channel id returned by
 * ChannelDns.readChannel(). Each getter looks the id up in a fixed map; if the id is absent or
 * maps to an empty string it uses the base URL instead. Either way "&channel=" plus the id is
 * appended, so every stored URL must already carry a query string.
 */
package app.core

object ChannelUrls {

    private val privacyBaseUrl = AdPlacementIds.urls.base.privacyUrl

    private val userBaseUrl = AdPlacementIds.urls.base.userAgreementUrl

    val sdkCatalogBaseUrl = AdPlacementIds.urls.base.sdkUrl

    // Keyed by channel id
    private val privacyUrls = HashMap<String, String>().apply {
        val urls = AdPlacementIds.urls
        put("0", urls.baidu.privacyUrl)
        put("264127", urls.toutiao.privacyUrl)
        put("264123", urls.oppo.privacyUrl)
        put("264124", urls.vivo.privacyUrl)
        put("264125", urls.huawei.privacyUrl)
    }

    /**
     * Uses the same channel ids as privacyUrls.
     */
    private val userUrls = HashMap<String, String>().apply {
        val urls = AdPlacementIds.urls
        put("0", urls.baidu.userAgreementUrl)
        put("264127", urls.toutiao.userAgreementUrl)
        put("264123", urls.oppo.userAgreementUrl)
        put("264124", urls.vivo.userAgreementUrl)
        put("264125", urls.huawei.userAgreementUrl)
    }

    /**
     * Public and read by callers directly; this object offers no getter that appends the channel
     * to these.
     */
    val sdkCatalogUrls = HashMap<String, String>().apply {
        val urls = AdPlacementIds.urls
        put("0", urls.baidu.sdkUrl)
        put("264127", urls.toutiao.sdkUrl)
        put("264123", urls.oppo.sdkUrl)
        put("264124", urls.vivo.sdkUrl)
        put("264125", urls.huawei.sdkUrl)
    }

    @JvmStatic
    fun getPrivacyUrl() : String{
        // readChannel() is called again when appending, e.g. id "0" gives the first stored URL
        // plus "&channel=0", while an unlisted id "7" gives privacyBaseUrl plus "&channel=7".
        val channelUrl = privacyUrls[ChannelDns.readChannel()]
        return if (channelUrl.isNullOrEmpty()){
            StringBuilder().append(privacyBaseUrl).append("&channel=").append(ChannelDns.readChannel()).toString()
        }else{
            channelUrl + "&channel=" + ChannelDns.readChannel()
        }
    }

    @JvmStatic
    fun getUserUrl() : String{
        val channelUrl = userUrls[ChannelDns.readChannel()]
        return if (channelUrl.isNullOrEmpty()){
            StringBuilder().append(userBaseUrl).append("&channel=").append(ChannelDns.readChannel()).toString()
        }else{
            channelUrl + "&channel=" + ChannelDns.readChannel()
        }
    }
}
