/*
 * Wraps a GromoreAdListener so every ad event reaches it through one SerialTaskQueue.
 * onBeforeAdShow is the only event that returns an answer: the caller either runs the callback
 * itself when it is already the draining thread, or queues it, calls drain if no drain is running,
 * and blocks on a latch until the queued task stores the answer. Terminal events hand
 * token.finish() to the queue together with the callback and handoff.onTerminal(), while other
 * events are posted plainly through forwardNonTerminal.
 */
package com.garrilix.wrapper.ad.bidding.mode4

import com.garrilix.wrapper.ad.constans.GromoreAdType
import app.core.AdEventListener4
import app.core.BiddingSession
import app.core.GromoreAdListener
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.StartGate
import app.core.RewardArrivedInfo
import app.core.SerialTaskQueue
import app.core.TerminalHandoff

// Forwards ad events to [callback] through [arbiter].
internal class MonitoredCallback(
    private val token: BiddingSession,
    private val callback: GromoreAdListener,
    private val arbiter: SerialTaskQueue,
    private val handoff: TerminalHandoff,
) : AdEventListener4 {

    override fun onBeforeAdShow(ad: MediationAdBase): Boolean {
        // Early exit when closed; the check is repeated under the same lock before queueing
        // because the queue can close in between.
        val closed = synchronized(arbiter.lock) { arbiter.closed }
        if (closed) {
            return false
        }
        val action: () -> Boolean = { callback.onBeforeAdShow(ad) }
        val current = Thread.currentThread()
        val pending = StartGate()
        val runInline: Boolean
        val startDrain: Boolean
        synchronized(arbiter.lock) {
            if (arbiter.closed) {
                return false
            }
            if (arbiter.running && arbiter.drainThread === current) {
                runInline = true
                startDrain = false
            } else {
                arbiter.queue.addLast {
                    // A throwing callback answers true, and the latch is then counted down so the
                    // waiting caller wakes.
                    pending.active = try {
                        action()
                    } catch (e: RuntimeException) {
                        true
                    } catch (e: LinkageError) {
                        true
                    }
                    pending.latch.countDown()
                }
                runInline = false
                // With no drain running, this thread becomes the drain thread and calls drain
                // itself, which lets its own queued task run before it waits.
                if (!arbiter.running) {
                    arbiter.running = true
                    arbiter.drainThread = current
                    startDrain = true
                } else {
                    startDrain = false
                }
            }
        }
        if (!runInline) {
            if (startDrain) {
                arbiter.drain()
            }
            var interrupted = false
            // Waits without giving up on interrupt; a caught interrupt is remembered and set again
            // on the thread once the answer is in.
            while (true) {
                try {
                    pending.latch.await()
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    return pending.active
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        }
        // The draining thread runs the decision itself; queueing it would deadlock.
        return try {
            action()
        } catch (e: RuntimeException) {
            true
        } catch (e: LinkageError) {
            true
        }
    }

    override fun onSuccess(ad: RRIBiddingAd, adType: GromoreAdType) {
        val action = { callback.onSuccess(ad, adType) }
        // token.finish() is passed as the separate before step, and handoff.onTerminal() runs
        // after the callback within the same posted task.
        arbiter.postWithBefore({ token.finish() }, {
            action()
            handoff.onTerminal()
        })
    }

    override fun onFail(code: Int, errorMsg: String) {
        arbiter.postWithBefore({ token.finish() }, {
            callback.onFail(code, errorMsg)
            handoff.onTerminal()
        })
    }

    override fun onCancel(ad: RRIBiddingAd, adType: GromoreAdType) {
        val action = { callback.onCancel(ad, adType) }
        arbiter.postWithBefore({ token.finish() }, {
            action()
            handoff.onTerminal()
        })
    }

    override fun onRewardArrived(ad: JlRewardAd, info: RewardArrivedInfo) {
        forwardNonTerminal { callback.onRewardArrived(ad, info) }
    }

    override fun onVideoComplete(ad: RRIBiddingAd, adType: GromoreAdType) {
        forwardNonTerminal { callback.onVideoComplete(ad, adType) }
    }

    override fun onVideoSkipped(ad: RRIBiddingAd, adType: GromoreAdType) {
        forwardNonTerminal { callback.onVideoSkipped(ad, adType) }
    }

    override fun onAdClicked(ad: RRIBiddingAd, adType: GromoreAdType) {
        forwardNonTerminal { callback.onAdClicked(ad, adType) }
    }

    override fun onAdShow(ad: RRIBiddingAd, adType: GromoreAdType) {
        forwardNonTerminal { callback.onAdShow(ad, adType) }
    }

    override fun onAdClose(ad: RRIBiddingAd, isReward: Boolean, adType: GromoreAdType) {
        forwardNonTerminal { callback.onAdClose(ad, isReward, adType) }
    }

    /**
     * Non-terminal events touch neither the session token nor the terminal handoff.
     */
    fun forwardNonTerminal(action: () -> Unit) {
        arbiter.post { action() }
    }
}
