/*
 * Moves a CandidateLease through LEASED, SELECTED, SHOW_INVOKED and CONSUMED by compare-and-set on
 * its stateRef, while holding InterFullAdHelper's monitor. canStop makes the first step, canClose
 * the second and canOpen the last, which also frees the lease from leaseRegistry. canBind checks
 * that the lease is still held and can begin its return, then passes its ad to InterFullAdHelper
 * to show, releasing the lease on a placement mismatch or an error. canStart delegates wholly to
 * InterFullAdHelper.startLease.
 */
package app.core

import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

object LeaseStateMachine : AppGateChecker {
    override fun canOpen(lease: CandidateLease<*>): Boolean {
        return InterFullAdHelper.run {
            synchronized(this@run) {
                // A lease missing from the registry is refused without its state being read or
                // changed.
                if (!leaseRegistry.isHeld(lease)) {
                    false
                } else {
                    val stateRef = lease.stateRef
                    var consumed = false
                    // Retry the transition while the lease is still in the expected state
                    do {
                        if (stateRef.compareAndSet(CandidateLeaseState.SHOW_INVOKED, CandidateLeaseState.CONSUMED)) {
                            consumed = true
                            break
                        }
                    } while (stateRef.get() == CandidateLeaseState.SHOW_INVOKED)
                    // On success the result is whatever leaseRegistry.release returns. On failure,
                    // a lease already CONSUMED is still released, but false is returned.
                    if (consumed) {
                        leaseRegistry.release(lease)
                    } else {
                        if (lease.currentState() == CandidateLeaseState.CONSUMED) {
                            leaseRegistry.release(lease)
                        }
                        false
                    }
                }
            }
        }
    }

    override fun canClose(lease: CandidateLease<*>): Boolean {
        return InterFullAdHelper.run {
            synchronized(this@run) {
                var shown = false
                // An unusable lease returns false with its state untouched.
                if (isLeaseUsable(lease)) {
                    val stateRef = lease.stateRef
                    do {
                        if (stateRef.compareAndSet(CandidateLeaseState.SELECTED, CandidateLeaseState.SHOW_INVOKED)) {
                            shown = true
                            break
                        }
                    } while (stateRef.get() == CandidateLeaseState.SELECTED)
                }
                shown
            }
        }
    }

    override fun canBind(originPlacementId: String, lease: CandidateLease<*>): Boolean {
        val ad = run {
            val leaseHeld = InterFullAdHelper.run {
                synchronized(this@run) {
                    // Because of &&, beginReturn runs only for a held lease.
                    leaseRegistry.isHeld(lease) && lease.beginReturn()
                }
            }
            if (!leaseHeld) {
                // The lock was dropped after the first check, so isHeld is checked again before an
                // inactive lease is released.
                if (!lease.isActive()) {
                    InterFullAdHelper.run {
                        synchronized(this@run) {
                            if (leaseRegistry.isHeld(lease)) {
                                leaseRegistry.release(lease)
                            }
                        }
                    }
                }
                return false
            }
            lease.ad
        }
        // prepareAd runs outside the lock and before the placement check, so it also runs for
        // leases that are then refused.
        InterFullAdHelper.prepareAd(ad)
        return try {
            // Both the caller's placement id and InterFullAdHelper's own match must agree;
            // otherwise the lease is released and false is returned.
            if (originPlacementId != lease.key.placementId ||
                !InterFullAdHelper.matchesPlacement(lease)
            ) {
                InterFullAdHelper.releaseLease(lease)
                false
            } else {
                InterFullAdHelper.showLease(lease)
            }
        } catch (e: RuntimeException) {
            InterFullAdHelper.releaseLease(lease)
            false
        } catch (e: LinkageError) {
            InterFullAdHelper.releaseLease(lease)
            false
        }
    }

    override fun canStart(lease: CandidateLease<*>): Boolean = InterFullAdHelper.startLease(lease)

    override fun canStop(lease: CandidateLease<*>): Boolean {
        return InterFullAdHelper.run {
            synchronized(this@run) {
                var selected = false
                if (isLeaseUsable(lease)) {
                    val stateRef = lease.stateRef
                    do {
                        // Same retry pattern as canClose, one step earlier in the sequence.
                        if (stateRef.compareAndSet(CandidateLeaseState.LEASED, CandidateLeaseState.SELECTED)) {
                            selected = true
                            break
                        }
                    } while (stateRef.get() == CandidateLeaseState.LEASED)
                }
                selected
            }
        }
    }
}
