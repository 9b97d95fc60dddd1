/*
 * Gson adapter that reads any JSON value as a String. Strings give their text; objects, arrays,
 * numbers and booleans give their JSON text through JsonParser. A null token or an exhausted
 * reader gives null. Writing casts the value to String, so any other type throws.
 */
package com.garrilix.lib_jlnet.net.gsonadapter

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<Any>() {

    override fun write(out: JsonWriter?, value: Any?) {
        out?.value(value as String?)
    }

    override fun read(`in`: JsonReader?): Any? {
        var value: String? = null

        // Returning early when hasNext is false avoids calling peek at the end of an object or
        // array.
        val tokenType: JsonToken? = `in`?.apply {
            if (!hasNext()) {
                return null
            }
        }?.peek()

        when (tokenType) {
            JsonToken.STRING -> {
                value = `in`?.nextString()
                println(value)
            }
            JsonToken.BEGIN_OBJECT, JsonToken.BEGIN_ARRAY -> {
                val element = JsonParser.parseReader(`in`)
                value = element.toString()
            }
            // Example: 42 reads as "42" and true as "true".
            JsonToken.NUMBER, JsonToken.BOOLEAN -> {
                // 解析为字符串
                val element = JsonParser.parseReader(`in`)
                value = element.toString()
            }
            // The null token is still parsed so the reader moves past it; value stays null.
            JsonToken.NULL -> {
                val element = JsonParser.parseReader(`in`)
            }
            else -> {

            }
        }
        return value
    }
}
