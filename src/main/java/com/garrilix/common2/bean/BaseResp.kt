/*
 * Generic response holding a status, a message and a result; status 0 or 200 counts as success.
 */
package com.garrilix.common2.bean

import java.io.Serializable

data class BaseResp<T>(val status: Int, val msg: String, val result: T) : Serializable{

    fun isSuccess(): Boolean{
        return status == 0 || status == 200
    }
}
