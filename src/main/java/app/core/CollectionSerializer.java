/*
 * Writes any Collection as a JSON array and reads JSON arrays back into a suitable Collection,
 * through one shared instance. Writing pushes a path context for the collection, writes Integer
 * and Long items directly and hands every other item to the writer found for its class. The
 * caller's context is restored even if writing fails. Reading returns null for token 8, fills a
 * JSONArray when that type is asked for, or picks a concrete collection class for the declared
 * type and lets the parser fill it with items of the declared element type.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.TreeSet;

public final class CollectionSerializer implements JsonSerializer2, Deserializer {

    public final static CollectionSerializer INSTANCE = new CollectionSerializer();

    @Override
    public final void write(final JsonWriteContext jsonWriter, final Object data, final Object fieldName, final Type fieldType, int features) throws IOException {
        final JsonWriter2 out = jsonWriter.out;
        if (data == null) {
            // A null collection goes to writeNull together with WriteNullListAsEmpty, so the
            // writer decides how to apply that feature to it.
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        // The element type is resolved only when class names are requested, either on the writer
        // or in the per-call features; otherwise item writers get a null elementType.
        final boolean writeClassName = out.isEnabled(SerializerFeature.WriteClassName) || SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName);
        Type elementType = null;
        if (writeClassName) {
            elementType = NumberUtil.getCollectionItemType(fieldType);
        }

        Collection<?> collection = (Collection<?>) data;

        PathNode context = jsonWriter.context;
        jsonWriter.pushContext(context, data, fieldName, 0, 0);
        // Only the writer-level flag adds a prefix before the bracket. Any HashSet subclass,
        // LinkedHashSet included, writes Set, while TreeSet must be the exact class.
        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            if (HashSet.class.isAssignableFrom(collection.getClass())) {
                out.write('S'); out.write('e'); out.write('t');
            } else if (TreeSet.class == collection.getClass()) {
                out.write('T'); out.write('r'); out.write('e'); out.write('e'); out.write('S'); out.write('e'); out.write('t');
            }
        }
        try {
            int i = 0;
            out.write('[');

            for (Object item : collection) {
                if (i != 0) {
                    out.write(',');
                }

                if (item == null) {
                    out.writeNull();
                } else {
                    Class<?> clazz = item.getClass();
                    // Integer and Long skip the writer lookup. With WriteClassName on, a Long gets
                    // an L suffix, e.g. 5 is written as 5L.
                    if (clazz == Integer.class) {
                        out.writeInt((Integer) item);
                        i++;
                        continue;
                    } else if (clazz == Long.class) {
                        out.writeLong((Long) item);
                        if (out.isEnabled(SerializerFeature.WriteClassName)) {
                            out.write('L');
                        }
                        i++;
                        continue;
                    }

                    JsonSerializer2 itemSerializer = jsonWriter.config.getObjectWriter(clazz);
                    // Each item gets its position i as the field name. Only the per-call
                    // WriteClassName flag sends PropertyAccessor writers to writeWithClassName.
                    if (SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName)
                            && itemSerializer instanceof PropertyAccessor) {
                        ((PropertyAccessor) itemSerializer).writeWithClassName(
                                jsonWriter, item, i, elementType, features, false);
                    } else {
                        itemSerializer.write(jsonWriter, item, i, elementType, features);
                    }
                }

                i++;
            }
            out.write(']');
        } finally {
            // Restoring here undoes pushContext even when an item writer throws.
            jsonWriter.context = context;
        }
    }

    @Override
    public final int getVersion() {
        return 14;
    }

    @Override
    public final Object deserialize(final JsonParser2 jsonParser, final Type rawCollectionType, final Object fieldName) {
        final JsonLexer jsonLexer = (JsonLexer) jsonParser.lexer;
        // A current token of 8 gives null after the lexer is advanced with nextToken(16).
        if (jsonLexer.token == 8) {
            jsonLexer.nextToken(16);
            return null;
        }
        // JSONArray pass
        if (rawCollectionType == JSONArray.class) {
            final JSONArray jsonArray = new JSONArray();
            jsonParser.parseArray(jsonArray, null);
            return jsonArray;
        }

        final Class<?> rawClass = NumberUtil.getRawClass(rawCollectionType);
        Collection<Object> collection;
        // Each check asks whether the declared class is a supertype of a concrete class, so order
        // decides the match. For example, a declared Set gets HashSet, a SortedSet passes the two
        // hash sets and gets TreeSet, and a List gets ArrayList.
        if (rawClass == AbstractCollection.class || rawClass == Collection.class) {
            collection = new ArrayList<>();
        } else if (rawClass.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<>();
        } else if (rawClass.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<>();
        } else if (rawClass.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<>();
        } else if (rawClass.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<>();
        } else if (rawClass.isAssignableFrom(EnumSet.class)) {
            // The enum class comes from the first type argument, or is Object.class when the type
            // is not parameterized.
            final Type enumType = rawCollectionType instanceof ParameterizedType ? ((ParameterizedType) rawCollectionType).getActualTypeArguments()[0] : Object.class;
            collection = EnumSet.noneOf((Class) enumType);
        } else if (rawClass.isAssignableFrom(Queue.class) || NumberUtil.defaultCollectionClass != null &&
                rawClass.isAssignableFrom(NumberUtil.defaultCollectionClass)) {
            collection = new LinkedList<>();
        } else {
            // Any other declared class needs an accessible no-argument constructor; any failure
            // becomes a JSONException naming the class.
            try {
                collection = (Collection<Object>) rawClass.newInstance();
            } catch (Exception e) {
                throw new JSONException("create instance error, class ".concat(rawClass.getName()));
            }
        }

        final Type itemType = NumberUtil.getCollectionItemType(rawCollectionType);
        jsonParser.parseCollection(itemType, collection, fieldName);
        return collection;
    }
}
