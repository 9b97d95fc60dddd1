package com.prilarix.sdk.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads an Int from a number or a numeric string; null, "" and "null" read as 0.
 */
class NMANumberTypeAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Int {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        val text = reader.nextString().trim()
        if (text.isEmpty() || text == "null") return 0
        return text.toIntOrNull() ?: text.toDouble().toInt()
    }
}
