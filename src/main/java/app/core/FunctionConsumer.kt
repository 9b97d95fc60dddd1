package app.core

import com.prilarix.sdk.http.RxUtil
import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit, private val ord: Int) : Consumer<T> {
    override fun accept(t: T) {
        // Only ord 4 and 5 go through RxUtil. Every other value, including negatives, invokes the
        // function directly with t.
        when(ord){
            0   ->  function.invoke(t)
            1   ->  function.invoke(t)
            2   ->  function.invoke(t)
            3   ->  function.invoke(t)
            4   ->  RxUtil.forwardToCallback(t, function)
            5   ->  RxUtil.forwardToHandler(t, function)
            6   ->  function.invoke(t)
            7   ->  function.invoke(t)
            else ->  function.invoke(t)
        }
    }
}
