package com.garrilix.common.bean

/** The payload of `AliPay/isRtaTarget`; nothing in the app reads a field of it. */
class RtaIsTargetBean
