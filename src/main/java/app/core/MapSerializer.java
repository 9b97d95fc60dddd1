/*
 * Writes a Map as a JSON object through the shared serializer's writer. It handles null, maps the
 * serializer already tracks as references, optional key sorting, a type-name entry, the filter
 * hooks and a writer for each value. write delegates to writeMap with isInner false. writeMap
 * saves the serializer path, sets a context for this map, writes the entries and restores the path
 * in a finally block. Depth goes up before the entries and down after them, and isInner true
 * leaves out the braces so the entries can be merged into an enclosing object.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class MapSerializer extends SerializeFilterChain implements ObjectSerializer {

    public static final MapSerializer INSTANCE = new MapSerializer();
    /**
     * Combined mask of three features; if the writer has any of them, non-string keys are written
     * as quoted key strings further down.
     */
    public static final int mapFeatures = SerializerFeature.of(
            new SerializerFeature[]{SerializerFeature.BrowserCompatible, SerializerFeature.WriteNonStringKeyAsString, SerializerFeature.BrowserSecure});

    @Override
    public final void write(JsonSerializer2 serializer, Object map, Object fieldName, Type fieldType, int features) throws IOException {
        // Top-level entry point, so the braces are always written.
        this.writeMap(serializer, map, fieldName, fieldType, features, false);
    }

    public final void writeMap(JsonSerializer2 serializer2, Object object, Object fieldName, Type fieldType, int features, boolean isInner) throws IOException {
        Map map;
        Object key;

        JsonWriter2 writer = serializer2.writer;
        // A null map writes the JSON literal null and nothing else.
        if (object == null) {
            writer.writeNull();
            return;
        }

        map = (Map) object;

        // Sorting applies when MapSortField is set on either the writer or the features of this
        // call.
        if ((writer.features & SerializerFeature.MapSortField.mask) != 0 || (SerializerFeature.MapSortField.mask & features) != 0) {
            // A JSONObject is unwrapped so that the type of its backing map decides whether a copy
            // is needed.
            if (map instanceof JSONObject) {
                map = ((JSONObject) map).getInnerMap();
            }

            // SortedMap and LinkedHashMap already have their own order; any other map is copied
            // into a TreeMap so keys come out in natural order. If the keys cannot be compared,
            // the copy throws, the exception is swallowed and the map is written in its own order.
            if (!(map instanceof SortedMap) && !(map instanceof LinkedHashMap)) {
                try {
                    map = new TreeMap<Object, Object>(map);
                } catch (Exception e) {}
            }
        }

        // The check uses the original object rather than a sorted copy; when the serializer
        // already tracks it, a reference is written in place of the contents.
        if (serializer2.containsReference(object)) {
            serializer2.writeReference(object);
            return;
        }

        // The current path is saved so the finally block can put it back whatever happens while
        // the entries are written.
        PathNode context = serializer2.path;
        serializer2.setContext(context, object, fieldName, 0, 0);

        boolean first = true;
        try {
            if (!isInner) {
                writer.write('{');
            }

            serializer2.depth++;

            boolean writeClassName = writer.isEnabled(SerializerFeature.WriteClassName);

            SerializeConfig config = serializer2.config;

            // With WriteClassName on, a type-name entry is written first, unless the map is a
            // plain JSONObject, HashMap or LinkedHashMap that already contains that key and so
            // supplies the entry itself.
            if (writeClassName) {
                String typeName = config.typeKey;
                Class<?> mapClass = map.getClass();

                if ((mapClass == JSONObject.class || mapClass == HashMap.class || mapClass == LinkedHashMap.class) && map.containsKey(typeName)) {
                    first = true;
                } else {
                    writer.writeFieldName(typeName);
                    // The class name comes from the original object, so a sorted TreeMap copy
                    // still reports the caller's map type.
                    writer.writeString(object.getClass().getName());
                    // first is cleared so the first real entry is preceded by a comma.
                    first = false;
                }
            }

            // These hold the last value class and its writer, so consecutive values of the same
            // class reuse one config lookup.
            Class previousValueClass = null;
            ObjectSerializer valueSerializer = null;

            Iterator entryIterator = map.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();

                Object value = entry.getValue();
                key = entry.getKey();

                // Each filter block below runs its hook only for null, String or Number keys; a
                // key of any other type, such as a Map, skips the hook.
                if (serializer2.keyFilters != null && serializer2.keyFilters.size() > 0) {
                    if (key != null && !(key instanceof String)) {
                        if (key.getClass().isPrimitive() || (key instanceof Number)) {
                            DateParser.toJSONString(key);
                            applyNameFilters(serializer2);
                        }
                    } else {
                        applyNameFilters(serializer2);
                    }
                }

                // This checks this serializer's own afterFilters list, as opposed to the
                // serializer2 lists checked just above.
                if (afterFilters != null && afterFilters.size() > 0) {
                    if (key != null && !(key instanceof String)) {
                        if (key.getClass().isPrimitive() || (key instanceof Number)) {
                            DateParser.toJSONString(key);
                            applyNameFilters(serializer2);
                        }
                    } else {
                        applyNameFilters(serializer2);
                    }
                }

                if (serializer2.valueFilters != null && serializer2.valueFilters.size() > 0) {
                    if (key != null && !(key instanceof String)) {
                        if (key.getClass().isPrimitive() || (key instanceof Number)) {
                            DateParser.toJSONString(key);
                            applyValueFilters(serializer2);
                        }
                    } else {
                        applyValueFilters(serializer2);
                    }
                }

                if (valueFilters != null && valueFilters.size() > 0) {
                    if (key != null && !(key instanceof String)) {
                        if (key.getClass().isPrimitive() || (key instanceof Number)) {
                            DateParser.toJSONString(key);
                            applyValueFilters(serializer2);
                        }
                    } else {
                        applyValueFilters(serializer2);
                    }
                }

                // Only the name and before blocks replace a Number key with the string
                // DateParser.toJSONString returns. After that the key is a String and is written
                // as an ordinary field name.
                if (serializer2.nameFilters != null && serializer2.nameFilters.size() > 0) {
                    if (key != null && !(key instanceof String)) {
                        if (key.getClass().isPrimitive() || (key instanceof Number)) {
                            String keyStr = DateParser.toJSONString(key);
                            key = keyStr;
                            applyBeforeFilters(serializer2, keyStr);
                        }
                    } else {
                        String keyStr = (String) key;
                        applyBeforeFilters(serializer2, keyStr);
                    }
                }

                if (beforeFilters != null && beforeFilters.size() > 0) {
                    if (key != null && !(key instanceof String)) {
                        if (key.getClass().isPrimitive() || (key instanceof Number)) {
                            String keyStr = DateParser.toJSONString(key);
                            key = keyStr;
                            applyBeforeFilters(serializer2, keyStr);
                        }
                    } else {
                        String keyStr = (String) key;
                        applyBeforeFilters(serializer2, keyStr);
                    }
                }

                // values under map or collection keys are written unfiltered
                Object filteredValue = value;
                // A null key or a String key always goes through the filter path.
                if (key != null && !(key instanceof String)) {
                    if (!(key instanceof Map) && !(key instanceof Collection)) {
                        DateParser.toJSONString(key);
                        filteredValue = applyFilters(serializer2, null, value, features);
                    }
                } else {
                    filteredValue = applyFilters(serializer2, null, value, features);
                }

                // An entry is skipped when its filtered value is null, unless WriteMapNullValue is
                // on in the writer or in features. A skipped entry leaves first unchanged, so no
                // extra comma is written.
                if (filteredValue != null || SerializerFeature.isEnabled(writer.features, features, SerializerFeature.WriteMapNullValue)) {
                    if (key instanceof String) {
                        String keyStr = (String) key;
                        if (!first) {
                            writer.write(',');
                        }

                        // Pretty printing puts each String-keyed entry on a new line; non-string
                        // keys get no newline.
                        if (writer.isEnabled(SerializerFeature.PrettyFormat)) {
                            serializer2.writeNewLine();
                        }

                        writer.writeFieldName(keyStr);
                    } else {
                        if (!first) {
                            writer.write(',');
                        }

                        // Non-enum keys become quoted key strings when the writer has any of
                        // mapFeatures or this call asks for WriteNonStringKeyAsString. For
                        // example, Integer key 3 then goes through writeKeyString rather than
                        // writeObject. Enum keys always go through writeObject.
                        if ((writer.isAnyEnabled(mapFeatures) || SerializerFeature.isEnabled(features, SerializerFeature.WriteNonStringKeyAsString)) && !(key instanceof Enum)) {
                            String keyJson = DateParser.toJSONString(key);
                            serializer2.writeKeyString(keyJson);
                        } else {
                            serializer2.writeObject(key);
                        }
                        // The colon is written here only for non-string keys; String keys take the
                        // writeFieldName path above.
                        writer.write(':');
                    }

                    if (filteredValue == null) {
                        writer.writeNull();
                    } else {
                        Class currentValueClass = filteredValue.getClass();
                        if (currentValueClass != previousValueClass) {
                            previousValueClass = currentValueClass;
                            valueSerializer = config.getObjectWriter(currentValueClass);
                        }

                        // With WriteClassName in features and a PropertyAccessor writer, the
                        // declared value type is the second argument of a two-argument
                        // parameterized field type, for example Foo for Map<String, Foo>;
                        // otherwise null is passed.
                        if (SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName)) {
                            if (valueSerializer instanceof PropertyAccessor) {
                                Type valueFieldType = null;
                                if (fieldType instanceof ParameterizedType) {
                                    ParameterizedType pt = (ParameterizedType) fieldType;
                                    Type[] args = pt.getActualTypeArguments();
                                    if (args.length == 2) {
                                        valueFieldType = args[1];
                                    }
                                }
                                ((PropertyAccessor) valueSerializer).writeDirect(serializer2, filteredValue, key, valueFieldType, features, false);
                                previousValueClass = currentValueClass;
                                first = false;
                                // continue skips the first = false at the end of the loop, so it
                                // is set just above.
                                continue;
                            }
                        }

                        // Every other value is written with a null field type.
                        valueSerializer.write(serializer2, filteredValue, key, null, features);
                    }
                    first = false;
                }
            }
        } finally {
            // Restores the saved path even when a value writer throws.
            serializer2.path = context;
        }

        serializer2.depth--;
        if (writer.isEnabled(SerializerFeature.PrettyFormat)) {
            // size counts skipped entries too, so a non-empty map whose values were all skipped
            // still gets the closing newline; an empty map does not.
            int size = map.size();
            if (size > 0) {
                serializer2.writeNewLine();
            }
        }

        // In inner mode the caller writes both braces.
        if (!isInner) {
            writer.write('}');
        }
    }
}
