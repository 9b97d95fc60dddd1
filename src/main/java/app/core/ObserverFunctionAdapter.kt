/*
 * Adapts a Kotlin function to a LiveData Observer and exposes that function through
 * FunctionAdapter. Two adapters wrapping the same function compare equal and hash alike. Both
 * values of type behave the same.
 */
package app.core

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter<T>(
    val function: (T) -> Unit,
    val type: Int
) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return when (type) {
            // Equality depends only on the wrapped function, so two adapters with different type
            // values still compare equal.
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (type) {
            0 -> function.hashCode()
            else -> function.hashCode()
        }
    }

    override fun onChanged(value: T) {
        when (type) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
