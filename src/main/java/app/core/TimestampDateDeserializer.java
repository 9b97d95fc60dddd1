/*
 * Converts parsed JSON values into java.sql.Timestamp for the lenient instance or java.sql.Date
 * for the strict one. Dates, BigDecimals and other numbers are read as epoch milliseconds. Strings
 * are tried in turn through DateScanner, then the parser's DateFormat, and finally as a long;
 * lenient mode first tries a full timestamp literal. Null and empty strings give null, and other
 * types throw JSONException.
 */
package app.core;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class TimestampDateDeserializer extends BaseDeserializer {
    public static final TimestampDateDeserializer INSTANCE;
    public static final TimestampDateDeserializer STRICT_INSTANCE;
    // true produces java.sql.Timestamp, false produces java.sql.Date
    public boolean lenient;

    @Override
    public final int getFastMatchToken() {
        return 2;
    }

    @Override
    public final Object deserialize(JsonParser2 jsonParser, Type type, Object value) {
        java.sql.Date date;
        if (this.lenient) {
            if (value == null) {
                return null;
            }
            if (value instanceof Date) {
                return new Timestamp(((Date) value).getTime());
            }
            if (value instanceof BigDecimal) {
                // BigDecimal must be tested before the general Number case; otherwise it would be
                // converted by longValue instead of NumberUtil.toLong.
                return new Timestamp(NumberUtil.toLong((BigDecimal) value));
            }
            if (value instanceof Number) {
                return new Timestamp(((Number) value).longValue());
            }
            // Any other value type, such as a boolean or a map, is rejected with a JSONException.
            if (!(value instanceof String)) {
                throw new JSONException("parse error", 0);
            } else if (((String) value).length() == 0) {
                return null;
            } else {
                String text = (String) value;
                DateScanner scanner = new DateScanner(text);
                try {
                    // Checks the separator positions of text shaped like yyyy-MM-dd HH:mm:ss.fff.
                    // That means '-' at indexes 4 and 7, a space at 10, ':' at 13 and 16, and '.'
                    // at 19, with at least one character after the dot.
                    if (text.length() > 19 && text.charAt(4) == '-' && text.charAt(7) == '-' && text.charAt(10) == ' ' && text.charAt(13) == ':' && text.charAt(16) == ':' && text.charAt(19) == '.') {
                        String dateFormatPattern = jsonParser.dateFormat;
                        // Timestamp.valueOf is used only while the parser's pattern is the default
                        // one (compared by reference) and its length differs from the text. A
                        // custom pattern therefore falls through to the scanner and DateFormat
                        // paths.
                        if (dateFormatPattern.length() != text.length() && dateFormatPattern == DateParser.DEFFAULT_DATE_FORMAT) {
                            return Timestamp.valueOf(text);
                        }
                    }
                    // Lenient mode calls scanDate with false, while the strict branch passes true.
                    if (scanner.scanDate(false)) {
                        return new Timestamp(scanner.calendar.getTimeInMillis());
                    }
                    DateFormat dateFormat = jsonParser.getDateFormat();
                    try {
                        return new Timestamp(dateFormat.parse(text).getTime());
                    } catch (ParseException e) {
                        // Text DateFormat cannot parse is read as epoch milliseconds, so a
                        // non-numeric string ends in NumberFormatException.
                        return new Timestamp(Long.parseLong(text));
                    }
                } finally {
                    // The scanner is closed on every exit path, including the early returns inside
                    // the try.
                    scanner.close();
                }
            }
        } else if (value == null) {
            return null;
        } else {
            if (value instanceof Date) {
                return new java.sql.Date(((Date) value).getTime());
            }
            if (value instanceof BigDecimal) {
                return new java.sql.Date(NumberUtil.toLong((BigDecimal) value));
            }
            if (!(value instanceof Number)) {
                if (!(value instanceof String)) {
                    throw new JSONException(StringUtil.concat("parse error : ", value), 0);
                } else if (((String) value).length() == 0) {
                    return null;
                } else {
                    String text2 = (String) value;
                    DateScanner scanner2 = new DateScanner(text2);
                    try {
                        // Strict mode skips the timestamp-literal shortcut and goes straight to
                        // the scanner, then DateFormat, then Long.parseLong.
                        if (scanner2.scanDate(true)) {
                            return new java.sql.Date(scanner2.calendar.getTimeInMillis());
                        }
                        DateFormat dateFormat2 = jsonParser.getDateFormat();
                        try {
                            return new java.sql.Date(dateFormat2.parse(text2).getTime());
                        } catch (ParseException e2) {
                            return new java.sql.Date(Long.parseLong(text2));
                        }
                    } finally {
                        scanner2.close();
                    }
                }
            } else {
                // Non-BigDecimal numbers go through longValue, so fractions are dropped: 1.9
                // becomes 1 millisecond.
                date = new java.sql.Date(((Number) value).longValue());
            }
            return date;
        }
    }

    static {
        // STRICT_INSTANCE yields java.sql.Date and INSTANCE yields Timestamp. Both are created
        // once when the class loads and are shared by all callers.
        TimestampDateDeserializer timestampDateDeserializer = new TimestampDateDeserializer();
        timestampDateDeserializer.lenient = false;
        STRICT_INSTANCE = timestampDateDeserializer;
        TimestampDateDeserializer timestampDateDeserializer2 = new TimestampDateDeserializer();
        timestampDateDeserializer2.lenient = true;
        INSTANCE = timestampDateDeserializer2;
    }
}
