package com.garrilix.common.auth

import app.core.AlreadyRefreshed
import app.core.AuthRefreshFailure
import app.core.DeferredMarker
import app.core.StartRefresh
import app.core.StartRefreshEvent
import app.core.Waiter
import app.core.WaiterReady
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Token refresh rules: one refresh per generation, a 5 s back-off after a failure, a newer token frees old waiters. */
class AuthSessionStateTest {
    @Test
    fun failedRefreshBacksOffThenRestartsAndNewTokenReleasesOldWaiters() {
        var now = 10_000L
        val state = AuthSessionState { now }
        val first = Waiter({}, {})
        val start = state.joinRefresh(0L, first) as StartRefresh
        assertTrue(state.isActiveGeneration(start.generation))

        val failed = state.completeRefresh(start.generation, AuthRefreshFailure(-1, "timeout"))!!
        assertEquals(listOf(first), failed.waiters)
        assertEquals(-1, failed.failure?.code)
        // A late second answer for the same generation hands out nothing.
        assertNull(state.completeRefresh(start.generation, null))

        // Inside the back-off a new auth waiter stays queued and a refresh request is deferred.
        assertSame(WaiterReady, state.joinRefresh(0L, Waiter({}, {})))
        assertSame(DeferredMarker.INSTANCE, state.tryStartRefresh())

        now += 5_000L
        val again = state.tryStartRefresh() as StartRefreshEvent
        val done = state.completeRefresh(again.generation, null)!!
        assertNull(done.failure)
        assertEquals(1, done.waiters.size)

        // A waiter whose snapshot predates the new token proceeds at once.
        assertSame(AlreadyRefreshed.INSTANCE, state.joinRefresh(0L, Waiter({}, {})))
    }
}
