/*
 * Adds a finish report to the persisted outbox queue, or raises the stage of a report already
 * queued under the same key, and then starts dispatching. Expired reports are pruned first. A new
 * key is appended as due at once, and the queue is trimmed to its cap. An existing key is merged
 * with ReviewStage.higher instead. Storage is written unless nothing was added, merged or pruned.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.dispatchNext
import com.garrilix.common.ad.report.net.AdReportOutbox.inFlightKey
import com.garrilix.common.ad.report.net.AdReportOutbox.loadPending
import com.garrilix.common.ad.report.net.AdReportOutbox.reportKey
import com.garrilix.common.ad.report.net.AdReportOutbox.keySuffix
import com.garrilix.common.ad.report.net.AdReportOutbox.savePending
import app.core.AdReportEvent
import app.core.PendingFinishReport
import app.core.ReviewStage

internal class EnqueueFinishAction(
    private val appContext: Context,
    private val identity: String,
    private val canonicalPayload: AdReportEvent
) : () -> Unit {
    override fun invoke() {
        val stored = loadPending(appContext)
        // reports older than seven days are dropped
        val oldMs = System.currentTimeMillis() - 604_800_000L
        // removeAll returns true when anything was dropped, and that later forces a save even if
        // the target report is unchanged; PruneFilter keeps the in-flight report.
        val pruned = stored.removeAll(PruneFilter(oldMs))

        val targetKey = reportKey(identity, canonicalPayload)
        val existingIndex = stored.indexOfFirst { it.key == targetKey }
        when {
            existingIndex == -1 -> {
                stored += PendingFinishReport(
                    key = targetKey,
                    payload = canonicalPayload,
                    createdAtMs = System.currentTimeMillis(),
                    failedAttempts = 0,
                    nextAttemptAtMs = System.currentTimeMillis()
                )
                // cap the queue by evicting the oldest report that is not in flight
                while (stored.size > 256) {
                    // Picks the non-in-flight report with the smallest createdAtMs, so with 257
                    // entries the oldest one goes; if only the in-flight report is left to choose
                    // from, break leaves the queue above 256.
                    val dropIndex =
                        stored.withIndex().filter { it.value.key != inFlightKey }.minByOrNull { it.value.createdAtMs }?.index ?: break
                    stored.removeAt(dropIndex)
                }
                keySuffix(targetKey)
            }

            else -> {
                val existing = stored[existingIndex]
                val merged = ReviewStage.higher(existing.payload.adExt, canonicalPayload.adExt)
                if (merged != existing.payload.adExt) {
                    stored[existingIndex] =
                        existing.copy(
                            payload = canonicalPayload.copy(adExt = merged)
                        )
                    keySuffix(targetKey)
                } else if (!pruned) {
                    dispatchNext(appContext, true)
                    return
                }
            }
        }

        savePending(appContext, stored)
        dispatchNext(appContext, true)
    }
}
