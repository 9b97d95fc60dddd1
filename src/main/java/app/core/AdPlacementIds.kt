package app.core

/**
 * The app's built-in links and splash look, each an [AgreementConfig]: the agreement links (base
 * set, and one set per channel the agreement pages name) and the splash colours.
 */
object AdPlacementIds {
    val urls = ChannelAgreementUrls()

    /** Splash look: background image URL, version label colour, and its colour from 60 %. */
    fun getAgreementConfig() = AgreementConfig(1)

    /** No channel carries links of its own: every channel set is empty and falls back to [base]. */
    class ChannelAgreementUrls {
        val base = AgreementConfig()
        val baidu = AgreementConfig(0, 0)
        val toutiao = AgreementConfig(0, 0)
        val oppo = AgreementConfig(0, 0)
        val vivo = AgreementConfig(0, 0)
        val huawei = AgreementConfig(0, 0)
    }
}
