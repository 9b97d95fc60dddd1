/*
 * Exposes a two-argument Kotlin function returning Int as a java BiFunction, returning the Int
 * boxed.
 */
package app.core

import java.util.function.BiFunction

internal class BiFunctionAdapter(private val function: (Any?, Any?) -> Int) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any?, t2: Any?): Any? {
        return function.invoke(t1, t2)
    }
}
