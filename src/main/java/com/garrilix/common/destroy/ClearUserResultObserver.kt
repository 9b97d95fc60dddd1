/*
 * Forwards each received value into the view model's clearUserResult via setValue, so it must be
 * invoked on the main thread.
 */
package com.garrilix.common.destroy

internal class ClearUserResultObserver(private val model: LogOutViewModel) : (Any?)->Unit {

    override fun invoke(obj: Any?) {
        model.clearUserResult.setValue(obj)
    }
}
