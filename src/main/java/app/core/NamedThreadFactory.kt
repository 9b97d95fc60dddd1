/*
 * Creates daemon threads whose name comes from the name field; the daemon value only picks how
 * that field is read.
 */
package app.core

import java.io.Serializable
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(val name: Serializable, val daemon: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        when(daemon) {
            0 -> {
                val thread: Thread = Thread(runnable, name as String?)
                thread.isDaemon = true
                return thread
            }
            else -> {
                // Here name must be an AtomicInteger, and each thread takes the next number: a
                // counter at 5 gives JlNet-PublicIp-5 and advances to 6. Any other type throws
                // ClassCastException.
                val thread: Thread = Thread(
                    runnable, "JlNet-PublicIp-" + (name as AtomicInteger).getAndIncrement()
                )
                thread.isDaemon = true
                return thread
            }
        }
    }
}
