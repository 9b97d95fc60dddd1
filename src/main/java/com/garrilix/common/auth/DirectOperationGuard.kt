/*
 * Predicate that is true only while the handle is not disposed, its generation is active and the
 * session snapshot is still current.
 */
package com.garrilix.common.auth

import app.core.DisposableHolder
import app.core.Snapshot

internal class DirectOperationGuard(
    private val handle: DisposableHolder,
    private val generationActive: () -> Boolean,
    private val session: Snapshot,
) : () -> Boolean {
    override fun invoke(): Boolean =
        !handle.disposed.get() && generationActive() && AuthSessionManager.isSnapshotCurrent(session)
}
