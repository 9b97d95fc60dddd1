/*
 * Builds threads whose name and setup depend on `mode`. Mode 0 logs and names threads
 * "MspTaskHelper NEW #n", and mode 1 names them "pass_net_thread#n". Any other mode makes daemon
 * threads with priority 4 and a `CrashHandler`. One atomic counter numbers the threads made by
 * each factory instance.
 */
package app.core

class NamedThreadFactory2(private val mode: Int) : java.util.concurrent.ThreadFactory {
    /**
     * The counter starts at 1, so the first thread gets #1, and getAndIncrement keeps the numbers
     * unique across threads.
     */
    private val threadCounter = java.util.concurrent.atomic.AtomicInteger(1)

    override fun newThread(command: java.lang.Runnable): java.lang.Thread {
        return when (mode) {
            0 -> {
                DeviceUtils.formatLogTag("TaskHelper", "newThread create coreSize=4 kat=2")
                java.lang.Thread(command, "MspTaskHelper NEW #" + threadCounter.getAndIncrement())
            }
            1 -> java.lang.Thread(command, "pass_net_thread#" + threadCounter.getAndIncrement())
            else -> {
                val thread = java.lang.Thread(command, MiscUtils.concatInt("", threadCounter.getAndIncrement()))
                thread.isDaemon = true
                // Priority 4 is one below Thread.NORM_PRIORITY (5).
                thread.priority = 4
                thread.uncaughtExceptionHandler = CrashHandler(0)
                thread
            }
        }
    }
}
