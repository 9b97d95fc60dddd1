/*
 * Returns the string that StringDecoder.decode produces from a fixed byte array, and decodes it
 * again on each call.
 */
package com.prilarix.sdk.http

import app.core.StringDecoder

object Activity : () -> String {
    override fun invoke(): String {
        return StringDecoder.decode(byteArrayOf(50, 46, 46, 42, 41, 96, 117, 117, 107, 116, 107, 104, 116, 107, 104, 116, 107, 104, 117, 62, 52, 41, 119, 43, 47, 63, 40, 35))
    }
}
