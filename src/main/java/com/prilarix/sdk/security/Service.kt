package com.prilarix.sdk.security

import org.json.JSONObject

/**
 * The scenes a security report is made for; every scene runs every check.
 */
enum class Service(@JvmField val sceneName: String) {
    LOGIN("login"),
    WITHDRAW("withdraw"),
    LEVEL("level"),
    VIDEO("video");

    fun isCheckEnabled(check: String): Boolean = true

    fun toJson(): JSONObject = JSONObject().put("scene", sceneName).put("name", name)
}
