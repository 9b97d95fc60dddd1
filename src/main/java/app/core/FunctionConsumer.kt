package app.core

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit, private val ord: Int) : Consumer<T> {
    override fun accept(t: T) {
        // Every ord the app creates (0 to 3), and any other value, invokes the function directly
        // with t.
        when(ord){
            0   ->  function.invoke(t)
            1   ->  function.invoke(t)
            2   ->  function.invoke(t)
            3   ->  function.invoke(t)
            6   ->  function.invoke(t)
            7   ->  function.invoke(t)
            else ->  function.invoke(t)
        }
    }
}
