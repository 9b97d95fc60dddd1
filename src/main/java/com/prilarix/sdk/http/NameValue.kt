/*
 * A mutable, serializable name/value pair; toString renders it as name=value, and a null value
 * prints as null.
 */
package com.prilarix.sdk.http

import java.io.Serializable

data class NameValue(@JvmField var name: String, @JvmField var value: String?) : Serializable {

    override fun toString(): String {
        return "$name=$value"
    }
    companion object {
        private const val serialVersionUID = 9190718856800122295L
    }

}
