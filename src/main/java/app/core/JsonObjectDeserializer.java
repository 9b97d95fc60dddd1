/*
 * Deserializes a JSON object for targetClass with a fastjson-style parser. It first checks that
 * the class can be instantiated, then expects token 12, the opening brace. Failing that, it
 * accepts an array holding exactly one JSONObject. Inside the object it reads keys in any allowed
 * quoting style. An immediately closing brace yields null. A type key hands the rest of the object
 * to the deserializer for the named class, and type keys naming Map classes are skipped. The
 * parser context read before the loop is restored on every exit.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Type;
import java.util.Map;

public final class JsonObjectDeserializer implements Deserializer {
    public final Class targetClass;

    public JsonObjectDeserializer(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public final int getVersion() {
        return 12;
    }

    @Override
    public final Object deserialize(JsonParser2 jsonParser, Type type, Object fieldName) {
        try {
            // A constructor failure becomes a JSONException before the lexer is touched. The
            // created instance goes only to InstanceChecks.check and is not kept here.
            InstanceChecks.check(targetClass.newInstance());
        } catch (Exception e) {
            throw new JSONException("craete instance error", 0);
        }

        DeserializerCache contextCache = jsonParser.config;
        EmptyMarker4 lexer = jsonParser.lexer;

        int token = ((JsonLexer) lexer).token;
        if (token != 12) {
            // The message is built before parseArray moves the lexer, so info() describes the
            // state where the brace was expected.
            String message = "syntax error, expect {, actual ".concat(DebugLog.tokenName(token));

            if (fieldName instanceof String) {
                message += ", fieldName " + fieldName;
            }

            message += ", " + ((BaseLexer) lexer).info();

            // A single object wrapped in an array is accepted as well
            JSONArray array = new JSONArray();
            jsonParser.parseArray(array, fieldName);
            // For example, [{"a":1}] returns that JSONObject. [], [1] and [{},{}] all end in the
            // syntax error.
            if (array.size() == 1) {
                Object item = array.get(0);
                if (item instanceof JSONObject) {
                    return (JSONObject) item;
                }
            }

            throw new JSONException(message, 0);
        }

        ParseContext context = jsonParser.context;

        try {
            // Counts type keys that named a Map class and were skipped. When it is non-zero, the
            // context is set again before failing.
            int mapTypeKeys = 0;


            for (; ; ) {
                ((JsonLexer) lexer).skipWhitespace();
                char c = ((JsonLexer) lexer).ch;
                // With AllowArbitraryCommas, leading commas such as {,,"a":1} are stepped over
                // before the key is read.
                if (((JsonLexer) lexer).isEnabled(Feature.AllowArbitraryCommas.mask)) {
                    while (c == ',') {
                        ((BaseLexer) lexer).next();
                        ((JsonLexer) lexer).skipWhitespace();
                        c = ((JsonLexer) lexer).ch;
                    }
                }

                String key = null;
                MultiCallbackAdapter symbolTable = jsonParser.symbolTable;

                // Double-quoted keys are always read. Single-quoted keys need AllowSingleQuotes
                // and unquoted keys need AllowUnQuotedFieldNames, otherwise the method fails with
                // "syntax error". Each key must be followed by a colon.
                if (c == '\"') {
                    key = ((JsonLexer) lexer).scanSymbol(symbolTable, '"');
                    ((JsonLexer) lexer).skipWhitespace();
                    c = ((JsonLexer) lexer).ch;
                    if (c != ':') {
                        throw new JSONException("expect ':' at " + ((JsonLexer) lexer).pos, 0);
                    }
                } else if (c == '}') {
                    ((BaseLexer) lexer).next();
                    ((JsonLexer) lexer).sp = 0;
                    ((JsonLexer) lexer).nextToken(16);
                    // An object that closes here yields null. The lexer has already moved past the
                    // closing brace and read the next token, so the caller continues after the
                    // object.
                    return null;
                } else if (c == '\'') {
                    if (!((JsonLexer) lexer).isEnabled(Feature.AllowSingleQuotes.mask)) {
                        throw new JSONException("syntax error", 0);
                    }

                    key = ((JsonLexer) lexer).scanSymbol(symbolTable, '\'');
                    ((JsonLexer) lexer).skipWhitespace();
                    c = ((JsonLexer) lexer).ch;
                    if (c != ':') {
                        throw new JSONException("expect ':' at " + ((JsonLexer) lexer).pos, 0);
                    }
                } else {
                    if (!((JsonLexer) lexer).isEnabled(Feature.AllowUnQuotedFieldNames.mask)) {
                        throw new JSONException("syntax error", 0);
                    }


                    key = ((JsonLexer) lexer).scanSymbolUnquoted(symbolTable);
                    ((JsonLexer) lexer).skipWhitespace();
                    c = ((JsonLexer) lexer).ch;
                    if (c != ':') {
                        throw new JSONException("expect ':' at " + ((JsonLexer) lexer).pos + ", actual " + c, 0);
                    }
                }

                ((BaseLexer) lexer).next();
                ((JsonLexer) lexer).skipWhitespace();
                ((JsonLexer) lexer).sp = 0;

                // The == comparison matches only when the scanned key is the same String instance
                // as DEFAULT_TYPE_KEY. Setting DisableSpecialKeyDetect turns this branch off.
                if (key == DateParser.DEFAULT_TYPE_KEY && !((JsonLexer) lexer).isEnabled(Feature.DisableSpecialKeyDetect.mask)) {
                    // The type key's value is read as a double-quoted string and resolved to a
                    // class through the parser config.
                    Class clazz = contextCache.resolveClass(null, ((JsonLexer) lexer).scanSymbol(symbolTable, '"'), ((JsonLexer) lexer).features);
                    // For a Map class the method returns null if the next token is 13. Otherwise
                    // it counts the key and reads the next one.
                    if (Map.class.isAssignableFrom(clazz)) {
                        ((JsonLexer) lexer).nextToken(16);
                        if (((JsonLexer) lexer).token == 13) {
                            ((JsonLexer) lexer).nextToken(16);
                            return null;
                        }
                        mapTypeKeys++;
                        continue;
                    }

                    Deserializer deserializer = contextCache.getDeserializer(clazz);
                    ((JsonLexer) lexer).nextToken(16);
                    jsonParser.resolveStatus = 2;
                    // The context is popped before delegating, unless there is no context or
                    // fieldName is an Integer.
                    if (context != null && !(fieldName instanceof Integer)) {
                        jsonParser.popContext();
                    }

                    // The delegate's result is returned as is.
                    return deserializer.deserialize(jsonParser, clazz, fieldName);
                }

                // Any other key ends parsing with an error
                ((JsonLexer) lexer).scanValue();
                if (mapTypeKeys != 0) {
                    jsonParser.setContext(context);
                }
                // In Java, throw null raises a NullPointerException, so any non-type key ends here
                // once its value has been scanned.
                throw null;
            }
        } finally {
            // The context is restored after normal returns, after the delegate's return and after
            // exceptions alike.
            jsonParser.setContext(context);
        }
    }
}
