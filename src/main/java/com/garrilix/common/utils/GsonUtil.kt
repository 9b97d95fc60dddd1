package com.garrilix.common.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/** Gson conversions between beans and JSON text. */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> serializedToJson(obj: T): String = gson.toJson(obj)

    @JvmStatic
    fun <T> jsonToBean(json: String?, cls: Class<T>): T? = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> jsonToBeanMap(json: String?, type: Type): T? = gson.fromJson(json, type)
}
