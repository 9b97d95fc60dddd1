/*
 * Moves a reward ad lease from LEASED to SELECTED (canStop), then to SHOW_INVOKED (canClose), then
 * to CONSUMED (canOpen). Each step is a compareAndSet under a lock on JlRewardAdMgr, so a call
 * made out of that order returns false. canBind takes a held lease back into the cache only if its
 * placement matches and it is still usable, and releases it otherwise; canStart hands the lease to
 * the manager's pool.
 */
package app.core

import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

/**
 * Implementation of [AppGateChecker] on top of [JlRewardAdMgr].
 *
 * State changes are compareAndSet promotions of a [CandidateLeaseState];
 * a lease in any other state is rejected.
 */
internal object DefaultRewardLeaseTransitions : AppGateChecker {

    /** Moves a held lease from SHOW_INVOKED to CONSUMED and releases it from the registry. */
    override fun canOpen(lease: CandidateLease<*>): Boolean = synchronized(JlRewardAdMgr) {
        val manager = JlRewardAdMgr
        val registry = manager.leaseRegistry
        // A lease the registry no longer holds is refused, and its state is left untouched.
        if (!registry.isHeld(lease)) return@synchronized false
        // Only one caller can win this compareAndSet; the method then returns whatever release
        // reports.
        if (lease.stateRef.compareAndSet(CandidateLeaseState.SHOW_INVOKED, CandidateLeaseState.CONSUMED)) {
            return@synchronized registry.release(lease)
        }
        // A lease that is already consumed is still dropped from the registry.
        if (lease.currentState() == CandidateLeaseState.CONSUMED) registry.release(lease)
        return@synchronized false
    }

    override fun canClose(lease: CandidateLease<*>): Boolean = synchronized(JlRewardAdMgr) {
        val manager = JlRewardAdMgr
        // The state is promoted only when the manager reports the lease as current; otherwise the
        // result is false.
        if (manager.isLeaseCurrent(lease.reward()) && lease.stateRef.compareAndSet(CandidateLeaseState.SELECTED, CandidateLeaseState.SHOW_INVOKED)) true else false
    }

    override fun canBind(originPlacementId: String, lease: CandidateLease<*>): Boolean {
        val registryLease = lease.reward()
        val manager = JlRewardAdMgr
        val registry = manager.leaseRegistry

        // beginReturn is tried only on a held lease, and both checks run under the manager lock.
        val shouldClear = synchronized(JlRewardAdMgr) {
            registry.isHeld(registryLease) && registryLease.beginReturn()
        }
        if (!shouldClear) {
            // When the return cannot begin and the lease is inactive, it is dropped from the
            // registry if it is still held.
            if (!registryLease.isActive()) {
                synchronized(JlRewardAdMgr) {
                    if (registry.isHeld(registryLease)) {
                        registry.release(registryLease)
                    }
                }
            }
            return false
        }

        with(manager) { registryLease.ad.release() }

        try {
            // Usability is checked only when the lease's placement matches originPlacementId;
            // failing either check releases the lease.
            var isSameLease = originPlacementId == registryLease.key.placementId
            if (isSameLease) {
                isSameLease = manager.isLeaseUsable(registryLease)
            }
            if (!isSameLease) {
                manager.releaseLeaseSafely(registryLease)
                return false
            }

            return manager.returnLeaseToCache(registryLease)
        } catch (e: RuntimeException) {
            // Runtime and linkage errors also release the lease, then fall through to return
            // false.
            manager.releaseLeaseSafely(registryLease)
        } catch (e: LinkageError) {
            manager.releaseLeaseSafely(registryLease)
        }
        return false
    }

    override fun canStart(lease: CandidateLease<*>): Boolean = JlRewardAdMgr.releaseLeaseToPool(lease.reward())

    /** Moves a current lease from LEASED to SELECTED. */
    override fun canStop(lease: CandidateLease<*>): Boolean = synchronized(JlRewardAdMgr) {
        val manager = JlRewardAdMgr
        if (manager.isLeaseCurrent(lease.reward()) && lease.stateRef.compareAndSet(CandidateLeaseState.LEASED, CandidateLeaseState.SELECTED)) true else false
    }

    @Suppress("UNCHECKED_CAST")
    private fun CandidateLease<*>.reward(): CandidateLease<AdSource> = this as CandidateLease<AdSource>
}
