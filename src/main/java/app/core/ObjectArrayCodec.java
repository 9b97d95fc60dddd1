/*
 * Writes an Object array as a JSON array, with nulls written as empty text or a null literal
 * depending on features.
 */
package app.core;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ObjectArrayCodec implements ObjectSerializer {
    public final Class elementType;
    public final ObjectSerializer elementWriter;

    public ObjectArrayCodec(Class cls, ObjectSerializer objectSerializer) {
        this.elementType = cls;
        this.elementWriter = objectSerializer;
    }

    @Override
    public void write(JsonSerializer2 serializer, Object obj, Object obj2, Type type, int i) throws IOException {
        Class<?> cls;
        JsonWriter2 out = serializer.out;
        if (obj == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        Object[] objArr = (Object[]) obj;
        int length = objArr.length;
        PathNode pathNode = serializer.path;
        // The path pushed here is always restored in finally, even if an element writer throws.
        serializer.pushPath(pathNode, obj, obj2, 0, 0);
        try {
            out.write('[');
            for (int i2 = 0; i2 < length; i2++) {
                if (i2 != 0) {
                    out.write(',');
                }
                Object obj3 = objArr[i2];
                if (obj3 == null) {
                    // An empty string replaces null only when the array's own runtime type is
                    // String[].
                    if (out.isEnabled(SerializerFeature.WriteNullStringAsEmpty) && (obj instanceof String[])) {
                        out.writeString("");
                    } else {
                        out.writeRaw("null");
                    }
                } else if (obj3.getClass() == this.elementType) {
                    this.elementWriter.write(serializer, obj3, Integer.valueOf(i2), null, 0);
                } else {
                    cls = obj3.getClass();
                    serializer.config.getWriter(cls).write(serializer, obj3, Integer.valueOf(i2), null, 0);
                }
            }
            out.write(']');
        } finally {
            serializer.path = pathNode;
        }
    }
}
