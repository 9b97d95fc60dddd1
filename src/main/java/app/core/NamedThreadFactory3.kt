package app.core

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Daemon threads named after the single-thread executor that owns them; [kind] tells the owners
 * apart in thread dumps (0 ad report outbox, 1 push recall outbox, 4-6 licence bridge, 9/10 Cronet
 * preload/warmup, 11 HTTP holder, 12 network monitor).
 */
class NamedThreadFactory3(private val kind: Int) : ThreadFactory {
    private val counter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "jl-worker-$kind-#" + counter.getAndIncrement()).apply { isDaemon = true }
}
