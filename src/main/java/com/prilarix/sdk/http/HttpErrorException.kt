package com.prilarix.sdk.http

/**
 * A failed request: the server status (or one of HttpSubscriber's STATUS_* codes) and its message.
 */
class HttpErrorException(val code: Int, override val message: String) : RuntimeException(message)
