package com.garrilix.lib_jlnet.constants.enums

/**
 * Which keys the tool side's older request encryption uses; flag is the value of the request's
 * Garrilix-Encryption header (ParamEncryptInterceptor) and the key of its EncryptBean.
 */
enum class EncryptType(val flag: String) {
    APPCONFIG("1"),
    WITHDRAWAL("2"),
    NORMAL("3")
}
