package app.core

import io.reactivex.disposables.Disposable

/**
 * Source of the user session that requests wait on: snapshots of it and waiters released once a
 * token refresh ends.
 */
interface TrackedEntry {
    fun captureSnapshot(): Snapshot

    fun isSnapshotCurrent(snapshot: Snapshot): Boolean

    fun registerWaiter(snapshot: Snapshot, callback: LoadCallback, isAuth: Boolean): Disposable
}
