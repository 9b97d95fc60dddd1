/*
 * Serializer and deserializer for String; on read it also builds StringBuffer and StringBuilder.
 * write emits either null or the string. deserialize reads a string literal straight from the
 * lexer, or falls back to the parser's generic parse and uses toString. parseString serves the
 * plain String case and also accepts numeric literals, returning them as their text.
 */
package app.core;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;

public final class StringCodec implements ObjectSerializer, Deserializer {
    public static final StringCodec INSTANCE = new StringCodec();

    @Override
    public final void write(
            JsonSerializer2 jsonSerializer,
            Object object,
            Object fieldName,
            Type fieldType,
            int features
    ) {
        String string = (String) object;
        JsonWriter2 jsonWriter = jsonSerializer.out;
        if (string == null) {
            // Passes WriteNullStringAsEmpty so the writer can emit an empty string instead of null
            // when that feature is on.
            jsonWriter.writeNull(SerializerFeature.WriteNullStringAsEmpty);
        } else {
            jsonWriter.writeString(string);
        }
    }

    @Override
    public final int getVersion() {
        return 4;
    }

    @Override
    public final Object deserialize(JsonParser2 jsonParser, Type type, Object fieldName) {
        if (type == StringBuffer.class) {
            EmptyMarker4 jsonLexer = jsonParser.lexer;
            // A string token is read directly, and the lexer advances expecting a comma. Other
            // tokens go through the generic parse: the number 12 becomes StringBuffer "12", and
            // JSON null gives null.
            if (((JsonLexer) jsonLexer).token == 4) {
                Object o = ((TextScanner) jsonLexer).stringVal();
                ((JsonLexer) jsonLexer).nextToken(16);
                return new StringBuffer((String) o);
            }

            Object o = jsonParser.parse(null);
            if (o == null) {
                return null;
            }
            return new StringBuffer(o.toString());
        }

        if (type == StringBuilder.class) {
            EmptyMarker4 jsonLexer = jsonParser.lexer;
            // Same steps as the StringBuffer branch, building a StringBuilder instead.
            if (((JsonLexer) jsonLexer).token == 4) {
                Object o = ((TextScanner) jsonLexer).stringVal();
                ((JsonLexer) jsonLexer).nextToken(16);
                return new StringBuilder((String) o);
            }

            Object o = jsonParser.parse(null);
            if (o == null) {
                return null;
            }
            return new StringBuilder(o.toString());
        }

        return parseString(jsonParser);
    }

    // Token 4 is a string literal, token 2 a number literal, token 16 a comma.
    public static String parseString(JsonParser2 jsonParser) {
        EmptyMarker4 jsonLexer = jsonParser.lexer;
        if (((JsonLexer) jsonLexer).token == 4) {
            String string = ((TextScanner) jsonLexer).stringVal();
            ((JsonLexer) jsonLexer).nextToken(16);
            return string;
        }
        if (((JsonLexer) jsonLexer).token == 2) {
            TextScanner up = (TextScanner) jsonLexer;
            // Keeps the number as its literal text, so 1.50 stays "1.50" rather than becoming 1.5.
            String text = up.numberString();
            ((JsonLexer) jsonLexer).nextToken(16);
            return text;
        }

        // Objects, arrays and booleans are parsed as values and turned into text with toString;
        // JSON null gives null.
        Object objVal = jsonParser.parse(null);

        if (objVal == null) {
            return null;
        }

        return objVal.toString();
    }
}
