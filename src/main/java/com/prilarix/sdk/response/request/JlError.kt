package com.prilarix.sdk.response.request

/**
 * Why a JlRequest failed.
 */
open class JlError(val message: String?)

class JlErrorMessage(message: String?) : JlError(message)
