package com.prilarix.sdk.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads an Int as [NMADoubleTypeAdapter] reads a number (numeric strings too; null, "" and "null"
 * read as 0).
 */
class NMANumberTypeAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Int = NMADoubleTypeAdapter().read(reader).toInt()
}
