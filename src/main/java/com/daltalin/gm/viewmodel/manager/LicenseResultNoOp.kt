/*
 * Stateless no-op callback; invoking it has no effect.
 */
package com.daltalin.gm.viewmodel.manager

/**
 * checkLicenseResult 使用的空回调。
 */
object LicenseResultNoOp : () -> Unit {
    override fun invoke() {
    }
}
