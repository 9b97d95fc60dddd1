/*
 * Picks the main-thread coroutine dispatcher once, when the object initializes, from
 * MainDispatcherFactory implementations found by the JDK ServiceLoader. The factory with the
 * highest loadPriority wins; no factory or any thrown error falls back to createMissingDispatcher.
 */
package app.core

import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory

internal object MainDispatcherLoader {
    // The system property is still read below, but the fast service loader stays disabled.
    private val FAST_SERVICE_LOADER_ENABLED = false

    init {
        SystemProps.systemProp(
            "kotlinx.coroutines.fast.service.loader",
            true
        )
    }

    @JvmField
    val dispatcher: MainDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainDispatcher {
        // Catching Throwable keeps a failing service lookup from breaking class initialization.
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // maxByOrNull returns null for an empty list, which falls through to
            // createMissingDispatcher.
            val factory = factories.maxByOrNull { it.loadPriority }
            factory?.let { DispatcherFactory.tryCreateDispatcher(it, factories) }
                ?: DispatcherFactory.createMissingDispatcher()
        } catch (e: Throwable) {
            DispatcherFactory.createMissingDispatcher(e)
        }
    }
}
