/*
 * Reads and writes Float values for a fastjson-style parser and serializer, held in one shared
 * INSTANCE. Deserializing goes through parse, which reads the current token and advances the
 * lexer. Serializing writes null, a DecimalFormat string when one is set, or the float's
 * characters directly into the writer's buffer. The decimalFormat field is public and mutable, so
 * any change to it affects every use of INSTANCE.
 */
package app.core;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public final class FloatValueCodec implements ValueSerializer, Deserializer {

    public static final FloatValueCodec INSTANCE = new FloatValueCodec();

    /**
     * When non-null, this format takes precedence over every other output path in write, including
     * for NaN and infinities.
     */
    public DecimalFormat decimalFormat;

    // Numeric literal tokens are read directly; anything else goes through the general parser.
    public static Float parse(JsonParser2 parser) {
        EmptyMarker4 lexerRef = parser.lexer;
        JsonLexer lexer = (JsonLexer) lexerRef;
        if (lexer.token == 2) {
            String text = ((NumberTextSource) lexerRef).numberString();
            lexer.nextToken(16);
            return Float.valueOf(Float.parseFloat(text));
        } else if (lexer.token == 3) {
            float value = lexer.floatValue();
            lexer.nextToken(16);
            return Float.valueOf(value);
        } else {
            // A null parse result gives null, not zero; any other value is converted by
            // NumberUtil.castToFloat.
            Object value = parser.parse((Object) null);
            if (value == null) {
                return null;
            }
            return NumberUtil.castToFloat(value);
        }
    }

    @Override
    public final void write(JsonSerializer2 serializer, Object obj, Object fieldName, Type type, int features) {
        JsonWriter2 out = serializer.out;
        if (obj == null) {
            // Whether this comes out as 0 or null depends on whether the writer has
            // WriteNullNumberAsZero enabled.
            out.writeNullAs(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        float floatValue = ((Float) obj).floatValue();
        if (this.decimalFormat != null) {
            out.write(this.decimalFormat.format(floatValue));
        } else if (Float.isNaN(floatValue) || Float.isInfinite(floatValue)) {
            // NaN and infinities have no JSON number form, so they are written as null.
            out.writeNull();
        } else {
            // Reserves 15 chars for the float's text; for example, with count 100 and a buffer of
            // 110, required is 115, so the buffer is either bypassed or grown.
            int required = out.count + 15;
            if (required > out.buf.length) {
                // When the writer has an underlying Writer, the text is built in a temporary array
                // and passed through write instead of the buffer being grown.
                if (out.writer != null) {
                    char[] cArr = new char[15];
                    int length = DiagnosticStats.toChars(floatValue, cArr, 0);
                    String str = new String(cArr, 0, length);
                    out.write(str, 0, str.length());
                    if (out.isEnabled(SerializerFeature.WriteClassName)) {
                        out.write(70);
                    }
                    return;
                }
                out.expandCapacity(required);
            }
            // DiagnosticStats.toChars writes straight into buf at count and returns the number of
            // chars, which advances count.
            out.count += DiagnosticStats.toChars(floatValue, out.buf, out.count);
            if (out.isEnabled(SerializerFeature.WriteClassName)) {
                out.write(70);
            }
        }
    }

    @Override
    public final int getMatchToken() {
        return 2;
    }

    @Override
    public final Object deserialize(JsonParser2 parser, Type type, Object fieldName) {
        try {
            return parse(parser);
        } catch (Exception e) {
            // Every failure inside parse is wrapped in a JSONException that names the field.
            throw new JSONException(StringConcat.concat("parseLong error, field : ", fieldName), e, 0);
        }
    }
}
