/*
 * Holds one shared single-thread executor for background work, posts blocks to the main thread
 * through ArchTaskExecutor, and serialises maps to JSON with a new Gson instance on each call.
 */
package app.core

import androidx.arch.core.executor.ArchTaskExecutor
import com.google.gson.Gson
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TaskUtils {
    val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun runOnMainThread(block: () -> Unit) {
        ArchTaskExecutor.getMainThreadExecutor().execute(FunctionRunnable(block, 3))
    }

    fun toJsonString(map: Map<*, *>?): String {
        return Gson().toJson(map)
    }
}
