/*
 * Writes a springfox Json object by passing its value() text straight to the serializer's writer.
 * The field name, type and features are ignored.
 */
package app.core;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public final class SpringJsonSerializer implements JsonSerializer2 {
    public static final SpringJsonSerializer INSTANCE = new SpringJsonSerializer();

    @Override
    public final void write2(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) {
        serializer.getWriter().write(((Json) object).value());
    }
}
