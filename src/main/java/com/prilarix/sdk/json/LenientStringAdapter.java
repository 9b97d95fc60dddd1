package com.prilarix.sdk.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LenientStringAdapter extends TypeAdapter<String> {
    // Strings are read as-is; numbers, booleans, objects and arrays as their JSON text.
    @Override
    public final String read(JsonReader reader) throws IOException {
        if (reader == null) return null;

        if (!reader.hasNext()) {
            return null;
        }

        String result = null;
        JsonToken token = reader.peek();

        if (token == JsonToken.STRING) {
            result = reader.nextString();
        } else if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
            JsonElement element = JsonParser.parseReader(reader);
            result = element.toString();
        } else if (token == JsonToken.NUMBER || token == JsonToken.BOOLEAN) {
            JsonElement element = JsonParser.parseReader(reader);
            result = element.toString();
        } else {
            if (token == JsonToken.NULL) {
                JsonParser.parseReader(reader);
            }
        }
        return result;
    }

    @Override
    public final void write(JsonWriter jsonWriter, String s) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(s);
    }
}
