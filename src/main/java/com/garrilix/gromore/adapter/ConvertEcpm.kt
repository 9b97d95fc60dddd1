/*
 * Exposes a mediation ad's ecpm, slot id, request id, network name, show id and encrypted ecpm as
 * strings. Each getter reads live from baseAd and turns a missing value into an empty string. When
 * built with captureAdShowSnapshot true, the same six values are read once at construction into an
 * AdShowInfo. In that snapshot, a read that throws a RuntimeException or LinkageError is stored as
 * null and sets its bit in readErrorMask, so a failed read can be told apart from an absent value.
 */
package com.garrilix.gromore.adapter

import app.core.AdEcpmProvider
import app.core.AdInfo
import app.core.AdShowInfo
import app.core.MediationAdBase
import com.prilarix.sdk.utils.JsonUtils
import kotlin.jvm.internal.Ref

/**
 * 提供广告的 ecpm 相关信息，可选在创建时记录一份展示快照。
 */
class ConvertEcpm @JvmOverloads constructor(var baseAd: MediationAdBase?, captureAdShowSnapshot: Boolean = false) : AdInfo(),
    AdEcpmProvider {


    /**
     * Fixed at construction: assigning a new baseAd later changes what the live getters return but
     * not this snapshot.
     */
    private val adShowEcpmSnapshot: AdShowInfo? =
        if (captureAdShowSnapshot) captureAdShowEcpmSnapshot(baseAd) else null

    override fun getAdShowEcpmSnapshot(): AdShowInfo? = adShowEcpmSnapshot


    override fun getEcpm(): String =
        (baseAd?.fallbackEcpmInfo?.ecpm).orEmpty()

    /**
     * An rs_info extra that is not a String yields "" (the getters never return null).
     */
    override fun getEncryptEcpm(): String =
        (baseAd?.extras?.get("rs_info") as? String).orEmpty()

    override fun getRequestId(): String =
        (baseAd?.fallbackEcpmInfo?.requestId).orEmpty()

    override fun getNetworkName(): String =
        (baseAd?.fallbackEcpmInfo?.sdkName).orEmpty()

    /**
     * The show id is looked up under the key show_id in baseAd's adUnitId via JsonUtils; unlike
     * the snapshot path, an exception here reaches the caller.
     */
    override fun getShowId(): String =
        (JsonUtils.getString(baseAd?.adUnitId, "show_id")).orEmpty()

    override fun getSlotId(): String =
        (baseAd?.fallbackEcpmInfo?.slotId).orEmpty()

    private companion object {
        // Each field has its own bit, so failures combine in one mask; for example, slot id and
        // show id both failing gives 2 or 16 = 18.
        const val ECPM_READ_ERROR = 1 shl 0
        const val SLOT_ID_READ_ERROR = 1 shl 1
        const val REQUEST_ID_READ_ERROR = 1 shl 2
        const val NETWORK_NAME_READ_ERROR = 1 shl 3
        const val SHOW_ID_READ_ERROR = 1 shl 4
        const val ENCRYPT_ECPM_READ_ERROR = 1 shl 5
        // Equals 15 (bits 0 to 3), because a failure fetching fallbackEcpmInfo itself marks all
        // four fields that come from it.
        const val MEDIATION_INFO_READ_ERRORS =
            ECPM_READ_ERROR or REQUEST_ID_READ_ERROR or NETWORK_NAME_READ_ERROR or SLOT_ID_READ_ERROR

        private fun captureAdShowEcpmSnapshot(baseAd: MediationAdBase?): AdShowInfo {
            val errors = Ref.IntRef()
            // If this read fails, fallbackEcpmInfo is null, so the four reads below yield null
            // without throwing, and their bits are already set.
            val fallbackEcpmInfo = read(errors, MEDIATION_INFO_READ_ERRORS) {
                baseAd?.fallbackEcpmInfo
            }
            val ecpm = read(errors, ECPM_READ_ERROR) {
                fallbackEcpmInfo?.ecpm
            }
            val slotId = read(errors, SLOT_ID_READ_ERROR) {
                fallbackEcpmInfo?.slotId
            }
            val requestId = read(errors, REQUEST_ID_READ_ERROR) {
                fallbackEcpmInfo?.requestId
            }
            val networkName = read(errors, NETWORK_NAME_READ_ERROR) {
                fallbackEcpmInfo?.sdkName
            }
            val showId = read(errors, SHOW_ID_READ_ERROR) {
                JsonUtils.getString(baseAd?.adUnitId, "show_id")
            }
            val encryptEcpm = read(errors, ENCRYPT_ECPM_READ_ERROR) {
                baseAd?.extras?.get("rs_info") as? String
            }
            return AdShowInfo(
                ecpm = ecpm,
                slotId = slotId,
                requestId = requestId,
                networkName = networkName,
                showId = showId,
                encryptEcpm = encryptEcpm,
                readErrorMask = errors.element
            )
        }

        // Returns the block's value, or returns null after OR-ing errorCode into errors when the
        // block throws a RuntimeException or LinkageError; any other throwable propagates.
        private inline fun <T> read(errors: Ref.IntRef, errorCode: Int, block: () -> T?): T? {
            return try {
                block()
            } catch (_: RuntimeException) {
                errors.element = errors.element or errorCode
                null
            } catch (_: LinkageError) {
                errors.element = errors.element or errorCode
                null
            }
        }
    }
}
