package com.garrilix.wrapper.ad.exception

/** An ad load or show failure with the SDK's (or the wrapper's) error code. */
class JlAdException(val code: Int, val msg: String) : Exception(msg)
