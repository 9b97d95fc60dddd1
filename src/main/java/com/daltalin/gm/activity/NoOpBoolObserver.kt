/*
 * Observer that accepts any emitted value and does nothing.
 */
package com.daltalin.gm.activity

internal object NoOpBoolObserver : (Any?) -> Unit {
    override fun invoke(ad: Any?) {}
}
