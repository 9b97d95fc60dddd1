/*
 * Converts the JSON parser's current value into a char[] for deserialisation. A string token or a
 * number token is read directly and the lexer advanced. Anything else is parsed fully and then
 * converted by its runtime type.
 */
package app.core;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

public final class CharArrayDeserializer implements Deserializer {
    @Override
    public final int getVersion() {
        return 4;
    }

    @Override
    public final Object deserialize(JsonParser2 parser, Type type, Object object) {
        String str = null;
        Object source = parser.lexer;
        JsonLexer lexer = (JsonLexer) source;
        int token = lexer.token;
        // Token 4 is read as a string and token 2 as a number; each is followed by nextToken(16)
        // before the characters are returned.
        if (token == 4) {
            str = ((BaseJsonLexer) source).stringValue();
            lexer.nextToken(16);
            return str.toCharArray();
        } else if (token == 2) {
            Number number = lexer.numberValue();
            lexer.nextToken(16);
            str = number.toString();
            return str.toCharArray();
        } else {
            // Fallback path: a String is converted directly, null stays null, and any other
            // non-collection is serialised with DateParser.toJSONString and its text returned as
            // characters.
            Object obj = parser.parse();
            if (obj instanceof String) {
                return ((String) obj).toCharArray();
            }
            if (!(obj instanceof Collection)) {
                return obj == null ? null : DateParser.toJSONString(obj).toCharArray();
            } else {
                Collection _collects = (Collection) obj;
                for (Object collect : _collects) {
                    // Every element must be a one-character String, so ["a","b"] gives {'a','b'},
                    // while ["ab"] or [1] throws; an empty collection gives an empty array.
                    if (!(collect instanceof String) || ((String) collect).length() != 1) {
                        throw new JSONException("can not cast to char[]", 0);
                    }
                }
                char[] charArr = new char[_collects.size()];
                int i = 0;
                Iterator it = _collects.iterator();
                while (it.hasNext()) {
                    charArr[i] = ((String) it.next()).charAt(0);
                    i++;
                }
                return charArr;
            }
        }
    }
}
