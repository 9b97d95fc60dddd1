/*
 * A zero-argument function object whose invoke returns StringDecoder.decode of an empty array;
 * INSTANCE shares one zero-arity instance.
 */
package com.prilarix.sdk.security

import app.core.StringDecoder

import kotlin.jvm.internal.Lambda

class Bundle(arity: Int) : Lambda<Any?>(arity), () -> Any? {

    constructor() : this(0)

    override fun invoke(): Any? = StringDecoder.decode(byteArrayOf())

    companion object {
        @JvmField
        val INSTANCE = Bundle(0)
    }
}
