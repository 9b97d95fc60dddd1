/*
 * Holds the reporting fields of one shown ad, a data class whose toString lists every field,
 * including readErrorMask, in declaration order.
 */
package app.core

data class AdShowInfo(
    val ecpm: String?,
    val slotId: String?,
    val requestId: String?,
    val networkName: String?,
    val showId: String?,
    val encryptEcpm: String?,
    val readErrorMask: Int
) {
    /**
     * Builds the text with one StringBuilder chain, so null fields print as "null".
     */
    override fun toString(): String {
        return StringBuilder().append("AdShowInfo(ecpm=").append(ecpm).append(", slotId=").append(slotId).append(", requestId=").append(requestId).append(", networkName=").append(networkName).append(", showId=").append(showId).append(", encryptEcpm=").append(encryptEcpm).append(", readErrorMask=").append(readErrorMask).append(")").toString()
    }
}
