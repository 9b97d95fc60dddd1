package com.garrilix.common.destroy

import java.util.Objects

internal class ClearUserResultObserver(private val model: LogOutViewModel) : (Objects)->Unit {

    /**
     * Forwards each result to clearUserResult; setValue must run on the main thread.
     */
    override fun invoke(obj: Objects) {
        model.clearUserResult.setValue(obj)
    }
}
