/*
 * Function object that returns FogText.read's result for a byte array.
 */
package com.prilarix.sdk.security

import app.core.FogText

internal object OrderValueProvider : () -> Any {
    override fun invoke(): Any {
        return FogText.read(
            byteArrayOf()
        )
    }
}
