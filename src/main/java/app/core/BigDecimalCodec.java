/*
 * Converts BigDecimal values to and from JSON text for the serializer and parser types in this
 * package. The write path picks a plain or default string form, quotes large integers when browser
 * compatibility is on, and can add a trailing decimal point when class names are written. The read
 * path takes the lexer's decimal value for two token types and otherwise parses any value and
 * converts it. INSTANCE is a shared, stateless instance.
 */
package app.core;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public final class BigDecimalCodec implements ObjectSerializer, Deserializer {

    public static final BigDecimal MIN_SAFE_INTEGER = BigDecimal.valueOf(-9007199254740991L);
    public static final BigDecimal MAX_SAFE_INTEGER = BigDecimal.valueOf(9007199254740991L);
    public static final BigDecimalCodec INSTANCE = new BigDecimalCodec();

    /**
     * A null value goes to writeNull with WriteNullNumberAsZero, so the writer decides between a
     * null literal and a zero.
     */
    @Override
    public void write(JsonSerializer2 serializer, Object obj, Object fieldName, Type fieldType, int features) {
        JsonWriter2 out = serializer.out;
        if (obj == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        BigDecimal bigDecimal = (BigDecimal) obj;
        int scale = bigDecimal.scale();
        // The plain form is used only when WriteBigDecimalAsPlain is on and the scale lies in
        // -100..99; otherwise toString is used and may give exponent notation, so a value with
        // scale -200 prints as 1E+200 rather than 201 digits.
        String str = (!SerializerFeature.isEnabled(features, out.defaultFeatures, SerializerFeature.WriteBigDecimalAsPlain) || scale < -100 || scale >= 100) ? bigDecimal.toString() : bigDecimal.toPlainString();
        // Integers outside the JavaScript safe range are written as strings for browser compatibility.
        if (scale == 0 && str.length() >= 16 && SerializerFeature.isEnabled(features, out.defaultFeatures, SerializerFeature.BrowserCompatible) && (bigDecimal.compareTo(MIN_SAFE_INTEGER) < 0 || bigDecimal.compareTo(MAX_SAFE_INTEGER) > 0)) {
            out.writeString(str);
            return;
        }
        out.write(str);
        // Char code 46 is the ASCII period, so with WriteClassName a scale-0 value in a field not
        // typed BigDecimal is written as, for example, 5. instead of 5.
        if (out.isEnabled(SerializerFeature.WriteClassName) && fieldType != BigDecimal.class && bigDecimal.scale() == 0) {
            out.write(46);
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public Object deserialize(JsonParser2 parser, Type type, Object fieldName) {
        // Stays null, and null is returned, when the parsed value is null.
        BigDecimal decimal = null;
        try {
            EmptyMarker4 lexer = parser.current;
            // For token types 2 and 3 the lexer's decimal value is read directly and the lexer
            // moves to the next token.
            if (((JsonLexer) lexer).tokenType == 2) {
                decimal = ((LexerBase) lexer).decimalValue();
                ((JsonLexer) lexer).nextToken(16);
            } else {
                if (((JsonLexer) lexer).tokenType == 3) {
                    decimal = ((LexerBase) lexer).decimalValue();
                    ((JsonLexer) lexer).nextToken(16);
                } else {
                    Object obj = parser.parseValue();
                    if (obj != null) {
                        decimal = NumberUtil.toBigDecimal(obj);
                    }
                }
            }
            return decimal;
        } catch (Exception e) {
            throw new JSONException(StringUtils.format("parseDecimal error, field : ", fieldName), e, 0);
        }
    }
}
