/*
 * Converts a value to a requested type by trying a fixed, ordered list of converters in turn. Each
 * converter is first asked whether it handles the raw class of the target type, and the first
 * non-null result is returned.
 */
package app.core;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class JsonConverters {
    public static final ArrayList converters;

    static {
        ArrayList arrayList = new ArrayList();
        converters = arrayList;
        // Insertion order is trial order, so an earlier converter wins for any class that two of
        // them accept.
        arrayList.add(new ObjectDecoder(6));
        converters.add(new ObjectDecoder(3));
        converters.add(new ObjectDecoder(2));
        converters.add(new ObjectDecoder(5));
        converters.add(new ObjectConverter());
        converters.add(new ObjectDecoder(1));
        converters.add(new ObjectDecoder(0));
        converters.add(new ObjectDecoder(4));
    }

    public static final Object convert(Object obj, Type targetType) {
        Iterator it = converters.iterator();
        while (it.hasNext()) {
            ValueConverter valueConverter = (ValueConverter) it.next();
            if (valueConverter.canConvert(DeviceUtils.getRawClass(targetType))) {
                Object obj2 = valueConverter.convert(obj, targetType);
                // A converter that accepts the class but returns null does not end the search; the
                // next one is tried.
                if (obj2 != null) {
                    return obj2;
                }
            }
        }
        // Null also means that no converter produced a value, so callers cannot tell that apart
        // from a converted null.
        return null;
    }
}
