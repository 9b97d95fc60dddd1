package com.daltalin.gm.activity

/**
 * Keeps currentAdLiveData observed without acting on its values.
 */
internal object NoOpBoolObserver : (Boolean?) -> Unit {
    override fun invoke(ad: Boolean?) {}
}
