package app.core

/** An ad result with nothing known of the ad (no network, no eCPM). */
class AdResult : AdInfo() {
    override fun getSlotId(): String = ""
    override fun getNetworkName(): String = ""
    override fun getRequestId(): String = ""
    override fun getShowId(): String = ""
    override fun getEcpm(): String = ""
    override fun getEncryptEcpm(): String = ""
}
