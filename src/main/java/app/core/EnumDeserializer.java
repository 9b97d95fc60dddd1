/*
 * Deserializes an enum value in two steps. It parses the JSON value as the enum type, then passes
 * it to a single-argument method and returns that method's result.
 */
package app.core;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class EnumDeserializer implements Deserializer {
    public final Class enumClass;
    public final Method method;

    public EnumDeserializer(Method method) {
        this.method = method;
        // The method's first parameter type is the enum class that the parser reads.
        this.enumClass = method.getParameterTypes()[0];
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final Object deserialize(JsonParser2 defaultJSONParser, Type type, Object obj) {
        Object[] objArr = {defaultJSONParser.parseValue(null, enumClass)};
        try {
            // The method is invoked with a null receiver, so it must be static. Reflection
            // failures are wrapped in a JSONException.
            return method.invoke((Object) null, objArr);
        } catch (IllegalAccessException e) {
            throw new JSONException("parse enum error", e, 0);
        } catch (InvocationTargetException e2) {
            throw new JSONException("parse enum error", e2, 0);
        }
    }
}
