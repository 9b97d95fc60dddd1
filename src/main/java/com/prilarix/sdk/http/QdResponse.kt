package com.prilarix.sdk.http

/**
 * The server's reply envelope: status 0 or 200 is success; the payload sits in result (or data).
 */
class QdResponse<T> {
    var status: Int = 0
    var msg: String? = null
    var result: T? = null
    var data: T? = null

    fun isSuccess(): Boolean = status == 0 || status == 200
}
