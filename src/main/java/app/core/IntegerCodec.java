/*
 * fastjson serializer and deserializer for integer values. write prints a Long as a long and every
 * other Number as its intValue, writes null through the WriteNullNumberAsZero feature, and when
 * WriteClassName is on adds a B or S after Byte and Short values. deserialize branches on the
 * lexer's current token: one token means null, one is read directly as an int, one is parsed from
 * number text, one is read as a whole object, and anything else goes through the parser's generic
 * value path before conversion. Any failure is rethrown as JSONException, and an AtomicInteger
 * target type gets its value wrapped.
 */
package app.core;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntegerCodec implements JsonSerializer2, Deserializer {


    public static final IntegerCodec INSTANCE = new IntegerCodec();

    @Override
    public final void write(SerializerContext writer,
                            Object object,
                            Object fieldName,
                            Type fieldType,
                            int features) {
        JsonWriter2 out = writer.out;

        Number value = (Number) object;

        if (value == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        // A Long keeps its full range, for example 5000000000. A Double 3.7 takes the intValue
        // path and is written as 3.
        if (object instanceof Long) {
            out.writeLong(value.longValue());
        } else {
            out.writeInt(value.intValue());
        }
        // Type suffix for Byte and Short values
        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            Class<?> clazz = value.getClass();
            if (clazz == Byte.class) {
                out.write('B');
            } else if (clazz == Short.class) {
                out.write('S');
            }
        }
    }

    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final Object deserialize(JsonParser2 parser,
                                    Type clazz,
                                    Object fieldName) {
        Integer intValue;
        EmptyMarker4 lexer = parser.lexer;
        JsonLexer jsonLexer = (JsonLexer) lexer;

        int token = jsonLexer.token;
        // For this token the lexer is advanced and null is returned before the AtomicInteger
        // check, so that target type also receives null.
        if (token == 8) {
            jsonLexer.nextToken(16);
            return null;
        }

        try {
            if (token == 2) {
                JsonLexer jsonLexer1 = (JsonLexer) lexer;
                int val = jsonLexer1.scanInt();
                jsonLexer1.nextToken(16);
                intValue = val;
            } else if (token == 3) {
                intValue = NumberUtil.parseInteger(((StringToken) lexer).text());
                ((JsonLexer) lexer).nextToken(16);
            } else if (token == 12) {
                // The object is parsed into an ordered JSONObject, which NumberUtil.toInteger then
                // converts to a number.
                JSONObject jsonObject = new JSONObject(true);
                parser.parseObject(jsonObject, null);
                intValue = NumberUtil.toInteger(jsonObject);
            } else {
                Object value = parser.parseValue(null);
                intValue = NumberUtil.toInteger(value);
            }
        } catch (Exception e) {
            String message = "parseInt error";
            if (fieldName != null) {
                message = IdFormatter.format(
                        "parseInt error, field : ",
                        fieldName);
            }
            throw new JSONException(message, e, 0);
        }

        if (clazz == AtomicInteger.class) {
            return new AtomicInteger(intValue.intValue());
        }
        return intValue;
    }
}
