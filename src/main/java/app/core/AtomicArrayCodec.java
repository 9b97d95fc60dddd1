/*
 * Converts atomic number holders to and from JSON for a fastjson-style serializer pipeline. write
 * emits AtomicInteger and AtomicLong as bare numbers, AtomicBoolean as the string "true" or
 * "false", and null as a null that honours WriteNullListAsEmpty. AtomicIntegerArray and
 * AtomicLongArray are written as comma-separated JSON arrays. deserialize builds only the two
 * array types, parsing the input into a JSONArray and copying each element into a new atomic array
 * of the same size.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicArrayCodec implements ObjectSerializer, Deserializer {
    public static final AtomicArrayCodec INSTANCE = new AtomicArrayCodec();

    @Override // app.core.ObjectSerializer
    public final void write(JsonSerializer2 serializer, Object obj, Object key, Type type, int i) {
        JsonWriter2 writer = serializer.writer;
        if (obj instanceof AtomicInteger) {
            writer.writeInt(((AtomicInteger) obj).get());
            return;
        }
        if (obj instanceof AtomicLong) {
            writer.writeLong(((AtomicLong) obj).get());
            return;
        }
        if (obj instanceof AtomicBoolean) {
            // The boolean goes out as a quoted string, not as a JSON true or false.
            writer.writeString(((AtomicBoolean) obj).get() ? "true" : "false");
            return;
        }
        // The null check can come after the instanceof tests because they are false for null, but
        // it must come before the array cast below.
        if (obj == null) {
            writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        if (obj instanceof AtomicIntegerArray) {
            AtomicIntegerArray atomicIntegerArray = (AtomicIntegerArray) obj;
            int length = atomicIntegerArray.length();
            writer.write('[');
            int index = 0;
            while (index < length) {
                int value = atomicIntegerArray.get(index);
                // A comma goes before every element but the first, so {1,2,3} gives [1,2,3] and an
                // empty array gives [].
                if (index != 0) {
                    writer.write(',');
                }
                writer.writeInt(value);
                index++;
            }
            writer.write(']');
            return;
        }
        // Precondition: any object reaching this point must be an AtomicLongArray.
        AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
        int longLength = atomicLongArray.length();
        writer.write('[');
        int longIndex = 0;
        while (longIndex < longLength) {
            long value = atomicLongArray.get(longIndex);
            if (longIndex != 0) {
                writer.write(',');
            }
            writer.writeLong(value);
            longIndex++;
        }
        writer.write(']');
    }

    @Override
    public final int getVersion() {
        return 14;
    }

    @Override // app.core.Deserializer
    public final Object deserialize(JsonParser2 parser, Type type, Object componentType) {
        EmptyMarker4 lexer = parser.lexer;
        // When the current token is 8, the lexer is advanced with 16 and null is returned without
        // parsing an array.
        if (((JsonLexer) lexer).token == 8) {
            ((JsonLexer) lexer).nextToken(16);
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        parser.parseArray(jSONArray, null);
        // Any requested type other than AtomicIntegerArray yields an AtomicLongArray.
        if (type == AtomicIntegerArray.class) {
            AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(jSONArray.size());
            for (int i = 0; i < jSONArray.size(); i++) {
                atomicIntegerArray.set(i, jSONArray.getInteger(i).intValue());
            }
            return atomicIntegerArray;
        }
        AtomicLongArray atomicLongArray = new AtomicLongArray(jSONArray.size());
        for (int i = 0; i < jSONArray.size(); i++) {
            atomicLongArray.set(i, jSONArray.getLong(i).longValue());
        }
        return atomicLongArray;
    }
}
