/*
 * Converter that reports which classes it handles and converts values to a target type.
 */
package app.core;

import java.lang.reflect.Type;

public interface ValueConverter {
   boolean canConvert(Class clazz);

   Object convert(Object value, Type type);
}
