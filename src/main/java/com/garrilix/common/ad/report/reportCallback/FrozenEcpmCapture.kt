/*
 * Builds AdEcpmInfo snapshots from an AdInfo. capture reads six fields one at a time through
 * invokeGuarded, so a RuntimeException or LinkageError from one getter leaves only that field null
 * and sets its bit in an error mask instead of aborting the snapshot. captureShowAnchor prefers
 * the provider's show-time snapshot and otherwise returns the snapshot the caller supplies.
 */
package com.garrilix.common.ad.report.reportCallback

import app.core.AdEcpmInfo
import app.core.AdEcpmProvider
import app.core.AdInfo
import kotlin.jvm.internal.Ref.IntRef

/**
 * 从 [AdInfo] 读取 ECPM 相关字段，生成 [AdEcpmInfo] 快照。
 */
object FrozenEcpmCapture {
    /** 调用 [function]；失败时在 [ref] 中置位 [errorMask] 并返回 null。 */
    private fun invokeGuarded(ref: IntRef, errorMask: Int, function: () -> String?): String? {
        return try {
            function()
        } catch (_: RuntimeException) {
            ref.element = ref.element or errorMask
            null
        } catch (_: LinkageError) {
            ref.element = ref.element or errorMask
            null
        }
    }

    /** 逐个读取六个渠道字段，读取失败的字段在错误掩码中标记。 */
    fun capture(source: AdInfo): AdEcpmInfo {
        // Each field owns one bit: ecpm 1, slotId 2, requestId 4, networkName 8, showId 16,
        // encryptEcpm 32. If only requestId and showId throw, the mask ends as 4 or 16 = 20.
        val ref = IntRef()
        val slotId = invokeGuarded(ref, 2) { source.slotId }
        val requestId = invokeGuarded(ref, 4) { source.requestId }
        val networkName = invokeGuarded(ref, 8) { source.networkName }
        val ecpm = invokeGuarded(ref, 1) { source.ecpm }
        val showId = invokeGuarded(ref, 16) { source.showId }
        val encryptEcpm = invokeGuarded(ref, 32) { source.encryptEcpm }
        // A mask of 0 means no getter threw; a getter that returns null still leaves its bit
        // clear.
        return AdEcpmInfo(ecpm, slotId, requestId, networkName, showId, encryptEcpm, ref.element)
    }

    /**
     * Returns fallback unchanged unless source is an AdEcpmProvider whose snapshot can be read
     * without throwing, is non-null, and has a non-blank showId and ecpm.
     */
    fun captureShowAnchor(source: AdInfo, fallback: AdEcpmInfo): AdEcpmInfo {
        val provider = source as? AdEcpmProvider ?: return fallback
        val snapshot = try {
            provider.adShowEcpmSnapshot
        } catch (_: RuntimeException) {
            null
        } catch (_: LinkageError) {
            null
        } ?: return fallback
        if (snapshot.showId.isNullOrBlank() || snapshot.ecpm.isNullOrBlank()) return fallback
        // The snapshot's own readErrorMask is carried over, not recomputed.
        return AdEcpmInfo(
            snapshot.ecpm, snapshot.slotId, snapshot.requestId, snapshot.networkName,
            snapshot.showId, snapshot.encryptEcpm, snapshot.readErrorMask,
        )
    }
}
