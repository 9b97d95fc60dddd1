/*
 * A singleton usable as a (Throwable) -> Unit handler; invoke delegates to the static onCreate.
 */
package com.prilarix.sdk.http

object Parcel : (Throwable) -> Unit {

    @JvmStatic
    fun onCreate(e: Throwable) {
        e.javaClass
        e.message
    }

    override fun invoke(e: Throwable) {
        onCreate(e)
    }
}
