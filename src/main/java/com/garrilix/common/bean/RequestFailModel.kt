package com.garrilix.common.bean

/**
 * A failed request as the callers see it: whether to show it, the error code and its message.
 */
data class RequestFailModel(val show: Boolean, val errCode: Int, val errMsg: String)
