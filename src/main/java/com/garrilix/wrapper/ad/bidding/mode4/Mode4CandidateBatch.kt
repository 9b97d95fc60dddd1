/*
 * Holds up to three candidate owners for one mode4 bid, ranks the ready ones, and hands them out
 * one at a time until the batch is closed. The constructor fixes each owner's snapshot and rejects
 * duplicate owners, snapshots or kinds. selectNext walks rankedCandidates under the lock, tries
 * each owner at most once, and keeps returning the chosen owner while its lease stays active.
 * close marks the batch closed under the lock, then checks and returns every owner's lease outside
 * it, except a selected owner the caller asks to keep, and reports the counts.
 */
package com.garrilix.wrapper.ad.bidding.mode4

import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import app.core.Mode4ManagedCandidate as CandidateOwner
import app.core.CandidateSnapshot
import app.core.ClosePlan
import app.core.Mode4CandidateReturnSummary
import com.garrilix.wrapper.ad.bidding.rri.CandidateRankComparator
import com.garrilix.wrapper.ad.bidding.rri.CandidateReadyKey

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.IdentityHashMap

internal class Mode4CandidateBatch(candidates: Collection<CandidateOwner>) {
    private val lock = Any()
    /**
     * Each owner's snapshot, read from owner.candidate once in init and never written afterwards,
     * so later lookups see the values captured at construction.
     */
    private val ownerSnapshots = IdentityHashMap<CandidateOwner, CandidateSnapshot>()
    /**
     * Owners that selectNext has already tried, compared by identity; an owner is never offered
     * twice, even after its selection is cleared.
     */
    private val attemptedOwners: MutableSet<CandidateOwner> =
        Collections.newSetFromMap(IdentityHashMap<CandidateOwner, Boolean>())

    val candidates: List<CandidateOwner>
    val rankedCandidates: List<CandidateOwner>
    private var selectedCandidate: CandidateOwner? = null
    /**
     * Set once a selection attempt throws; from then on selectNext always returns null.
     */
    private var selectFailed = false
    private var closed = false

    init {
        val ordered = ArrayList(candidates)
        require(ordered.size <= 3) { "mode4 candidate batch supports at most three owners" }
        val seenSnapshots = IdentityHashMap<CandidateSnapshot, CandidateOwner>()
        // Kinds compare by equals, while owners and snapshots are checked by identity through the
        // two IdentityHashMaps.
        val ownerByKind = HashSet<Mode4CandidateKind>(ordered.size)
        for (owner in ordered) {
            val snapshot = owner.candidate
            require(ownerSnapshots.put(owner, snapshot) == null) {
                "mode4 candidate owners must be unique"
            }
            require(ownerByKind.add(snapshot.kind)) { "mode4 candidate kinds must be unique" }
            require(seenSnapshots.put(snapshot, owner) == null) {
                "mode4 candidate snapshots must be unique"
            }
        }
        this.candidates = Collections.unmodifiableList(ordered)
        // Rank the snapshots, then map each one back to its owner.
        val snapshots = ordered.map { owner -> checkNotNull(ownerSnapshots[owner]) }
        // Snapshots that fail CandidateReadyKey are dropped, so rankedCandidates can be shorter
        // than candidates: three owners with one not ready give two ranked entries.
        val ranked = snapshots.asSequence()
            .filter(CandidateReadyKey)
            .sortedWith(CandidateRankComparator)
            .toList()
        rankedCandidates = Collections.unmodifiableList(
            ranked.map { snapshot -> checkNotNull(seenSnapshots[snapshot]) },
        )
    }

    override fun toString(): String {
        val isClosed: Boolean
        val currentKind: Mode4CandidateKind?
        synchronized(lock) {
            isClosed = closed
            currentKind = selectedCandidate?.let { ownerSnapshots[it]?.kind }
        }
        return "Mode4CandidateBatch(candidateCount=${candidates.size}, closed=$isClosed, selectedKind=$currentKind)"
    }

    internal enum class SelectAttempt {
        SELECTED,
        REJECTED,
        FAILED_UNKNOWN,
    }

    fun selectNext(): CandidateOwner? {
        synchronized(lock) {
            if (closed || selectFailed) return null
            // A current selection whose lease is still active is returned again, so repeated calls
            // stay on the same owner while the lease lasts; a throwing lease check counts as not
            // held.
            selectedCandidate?.let { owner ->
                val currentLeaseHeld = try {
                    owner.lease.isActive()
                } catch (e: RuntimeException) {
                    null
                } catch (e: LinkageError) {
                    null
                }
                if (currentLeaseHeld == true) {
                    return owner
                }
                // With the lease gone, the search moves on only if acquired reads true; false or a
                // throw leaves the selection in place and returns null.
                val terminalAcquired = try {
                    owner.acquired.get()
                } catch (e: RuntimeException) {
                    return null
                } catch (e: LinkageError) {
                    return null
                }
                if (!terminalAcquired) {
                    return null
                }
                selectedCandidate = null
            }
            for (owner in rankedCandidates) {
                // add returns false for owners already tried, so each ranked owner gets a single
                // attempt across all calls.
                if (!attemptedOwners.add(owner)) continue
                val result = try {
                    val ownerState = owner.lease.currentState()
                    val accepted = owner.leaseGate.canStop(owner.lease)
                    if (!accepted) {
                        // A rejected owner is reported with 3 if its lease state, read before
                        // canStop, was LEASED, and with 5 otherwise.
                        owner.reportLeaseEvent(
                            if (ownerState == CandidateLeaseState.LEASED) {
                                3
                            } else {
                                5
                            },
                        )
                    }
                    if (accepted) {
                        SelectAttempt.SELECTED
                    } else {
                        SelectAttempt.REJECTED
                    }
                } catch (e: RuntimeException) {
                    SelectAttempt.FAILED_UNKNOWN
                } catch (e: LinkageError) {
                    SelectAttempt.FAILED_UNKNOWN
                }
                when (result) {
                    SelectAttempt.SELECTED -> {
                        selectedCandidate = owner
                        return owner
                    }
                    SelectAttempt.REJECTED -> Unit
                    // A throw from the lease or gate stops the whole batch instead of skipping to
                    // the next owner.
                    SelectAttempt.FAILED_UNKNOWN -> {
                        selectFailed = true
                        return null
                    }
                }
            }
            // Every ranked owner has now been tried and none accepted.
            return null
        }
    }

    fun close(keepSelected: CandidateOwner?): Mode4CandidateReturnSummary {
        val plan = synchronized(lock) {
            if (closed) {
                return@synchronized null
            }
            // Keeping applies only when keepSelected is the current selection by identity;
            // otherwise every candidate is returned.
            val retain = keepSelected != null && selectedCandidate === keepSelected
            closed = true
            selectedCandidate = null
            ClosePlan(candidates.filterNot { retain && it === keepSelected }, retain)
        } ?: return Mode4CandidateReturnSummary(false, candidates.size, false, 0, 0, 0, 0)
        // Lease work runs outside the lock after closed is set, so concurrent selectNext calls
        // already see the batch as closed.
        var leasedCount = 0
        var releasedCount = 0
        var failedCount = 0
        var alreadyClearCount = 0
        plan.ownersToReturn.filterIsInstance<CandidateOwner>().forEach { owner ->
            val ownerLeased = try {
                owner.lease.isActive()
            } catch (e: RuntimeException) {
                null
            } catch (e: LinkageError) {
                null
            }
            // An inactive lease, or a lease check that throws, counts as already clear and is not
            // touched.
            if (ownerLeased != true) {
                alreadyClearCount++
                return@forEach
            }
            leasedCount++
            val ownerReleased = try {
                // A true result from tryLease counts as released; false or a throw counts as
                // failed, so leasedCount always equals releasedCount plus failedCount.
                owner.tryLease()
            } catch (e: RuntimeException) {
                false
            } catch (e: LinkageError) {
                false
            }
            if (ownerReleased) {
                releasedCount++
            } else {
                failedCount++
            }
        }
        // For example, with three candidates, one kept, one active and released and one inactive,
        // the summary is (true, 3, true, 1, 1, 0, 1).
        return Mode4CandidateReturnSummary(
            true, candidates.size, plan.retainedSelection, leasedCount, releasedCount, failedCount, alreadyClearCount,
        )
    }

    fun snapshotFor(kind: Mode4CandidateKind): CandidateSnapshot? {
        // The search covers only rankedCandidates, so a kind whose snapshot was not ready yields
        // null; it reads only maps fixed in init.
        return rankedCandidates.firstOrNull { owner -> ownerSnapshots[owner]?.kind == kind }
            ?.let { owner -> ownerSnapshots[owner] }
    }

    fun firstKind(): Mode4CandidateKind? {
        // Gives the top-ranked kind whatever selectNext has already tried; null when the batch is
        // closed or nothing is ranked.
        return synchronized(lock) {
            if (closed) {
                return null
            }
            rankedCandidates.firstOrNull()?.candidate?.kind
        }
    }

    companion object
}
