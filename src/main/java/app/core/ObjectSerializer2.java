/*
 * Converts an object graph into plain values: lists, String-keyed sorted maps, epoch longs, enum
 * names, or the object itself. serialize walks converters in order and uses the first
 * ObjectDecoder whose matches() accepts the runtime class. It then recurses into elements, entries
 * and fields. The order set in the static block decides which conversion wins when several match.
 * If no converter matches, or a map has a non-String key, an IllegalArgumentException is thrown.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ObjectSerializer2 {

    /**
     * Filled once in the static initializer and never changed afterwards.
     */
    public static final ArrayList converters;

    public static Object serialize(Object source) {
        // Null input yields null; map entries keep that null, while object fields holding null are
        // dropped.
        if (source == null) {
            return null;
        } else {
            Iterator iterator = converters.iterator();
            while (iterator.hasNext()) {
                ObjectDecoder decoder = (ObjectDecoder) iterator.next();
                if (decoder.matches(source.getClass())) {
                    Object result;
                    ArrayList list;
                    Map map;
                    // Kind 0 is an object array, 1 an Iterable, 2 a Date, 3 an Enum, 4 a
                    // reflective field walk, 5 a Map; any other kind passes the object through.
                    switch (decoder.kind) {
                        case 0:
                            list = new ArrayList();
                            for (Object element : (Object[]) source) {
                                list.add(ObjectSerializer2.serialize(element));
                            }
                            result = list;
                            break;
                        case 1:
                            list = new ArrayList();
                            for (Object element : (Iterable) source) {
                                list.add(ObjectSerializer2.serialize(element));
                            }
                            result = list;
                            break;
                        case 2:
                            // Dates become epoch milliseconds.
                            result = ((Date) source).getTime();
                            break;
                        case 3:
                            // Enums are written by constant name, not ordinal.
                            result = ((Enum) source).name();
                            break;
                        case 4:
                            // The TreeMap sorts entries by field name, regardless of declaration
                            // order.
                            map = new TreeMap<>();
                            Class type = source.getClass();
                            Field[] fields = type.getDeclaredFields();
                            // Walks from the runtime class up to but excluding Object, so
                            // inherited fields are included; a same-named superclass field with a
                            // non-null value replaces the subclass entry, since it is put later.
                            while (!type.equals(Object.class)){
                                if (null != fields && fields.length > 0) {
                                    int count = fields.length;
                                    for (int index = 0; index < count; ++index) {
                                        Field field = fields[index];
                                        Object value;
                                        // Skips static fields and the inner-class reference to the
                                        // enclosing instance, so serialization does not recurse
                                        // into the outer object.
                                        if (null != field && !"this$0".equals(field.getName())
                                                && !Modifier.isStatic(field.getModifiers())) {
                                            boolean accessible = field.isAccessible();
                                            // Made accessible so private fields can be read.
                                            field.setAccessible(true);
                                            Object fieldValue;
                                            try {
                                                fieldValue = field.get(source);
                                            } catch (IllegalAccessException e) {
                                                // Rethrows the checked exception without wrapping
                                                // it.
                                                throw sneakyThrow(e);
                                            }
                                            if (null != fieldValue) {
                                                field.setAccessible(accessible);
                                                value = serialize(fieldValue);
                                            } else {
                                                value = null;
                                            }
                                        } else {
                                            value = null;
                                        }
                                        // Null field values are omitted from the output rather
                                        // than stored.
                                        if (null != value) {
                                            map.put(field.getName(), value);
                                        }
                                    }
                                }
                                type = type.getSuperclass();
                                fields = type.getDeclaredFields();
                            }
                            result = map;
                            break;
                        case 5:
                            map = new TreeMap<>();
                            for (Map.Entry entry : (Set<Map.Entry>) ((Map) source).entrySet()) {
                                // Every key must be a String; the first non-String key aborts the
                                // whole conversion.
                                if (!(entry.getKey() instanceof String)) {
                                    throw new IllegalArgumentException("Map key must be String!");
                                }
                                map.put((String) entry.getKey(), ObjectSerializer2.serialize(entry.getValue()));
                            }
                            result = map;
                            break;
                        default:
                            result = source;
                    }
                    // Only a non-null result ends the search; a null result lets later converters
                    // try.
                    if (result != null) {
                        return result;
                    }
                }
            }
            throw new IllegalArgumentException("Unsupported Class : " + source.getClass());
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged without being
        // declared.
        throw (T) thrown;
    }

    static {
        // Decoder 6 is tried first and 4 last, so the reflective field walk applies only when no
        // earlier converter matched.
        ArrayList list = new ArrayList<>();
        list.add(new ObjectDecoder(6));
        list.add(new ObjectDecoder(3));
        list.add(new ObjectDecoder(2));
        list.add(new ObjectDecoder(5));
        list.add(new ObjectDecoder(1));
        list.add(new ObjectDecoder(0));
        list.add(new ObjectDecoder(4));
        converters = list;
    }
}
