/*
 * Writes Object arrays as JSON text and builds typed Java arrays from parsed JSON. write emits
 * null, "[]", an indented form, or a compact form that reuses one serializer across consecutive
 * elements of the same class and writes references for objects already seen. In every case it sets
 * the serializer's context for the array and restores the parent in finally. deserialize returns
 * null and byte tokens directly. Otherwise it resolves the element class, parses into a JSONArray,
 * and deserializeArray converts that element by element into an array of the class.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ArrayCodec implements ObjectSerializer, Deserializer {

    public static final ArrayCodec INSTANCE = new ArrayCodec();

    @Override
    public final void write(JsonSerializer2 jsonSerializer2, Object object, Object obj, Type type, int i) throws IOException {
        JsonWriter2 jsonWriter2 = jsonSerializer2.out;
        Object[] objArr = (Object[]) object;
        if (object == null) {
            // The WriteNullListAsEmpty feature is passed so the writer can choose between null and
            // an empty list.
            jsonWriter2.writeNull(SerializerFeature.WriteNullListAsEmpty);
        } else if (objArr.length == 0) {
            jsonWriter2.writeRaw("[]");
        } else {
            PathNode pathNode = jsonSerializer2.context;
            // Makes this array the current context for its elements; the finally puts the parent
            // node back even if an element throws.
            jsonSerializer2.setContext(pathNode, object, obj, 0, 0);
            try {
                int i2 = 0;
                // 91, 44 and 93 are the ASCII codes for '[', ',' and ']'.
                jsonWriter2.write(91);
                if (jsonWriter2.isEnabled(SerializerFeature.PrettyFormat)) {
                    // Indented form: one level deeper, each element on its own line after a comma,
                    // then back one level before the closing bracket.
                    jsonSerializer2.indentCount++;
                    jsonSerializer2.println();
                    int length = objArr.length;
                    while (i2 < length) {
                        if (i2 != 0) {
                            jsonWriter2.write(44);
                            jsonSerializer2.println();
                        }
                        jsonSerializer2.writeItem(objArr[i2], i2);
                        i2++;
                    }
                    jsonSerializer2.indentCount--;
                    jsonSerializer2.println();
                    jsonWriter2.write(93);
                    return;
                }
                // Reuse the serializer while consecutive elements share a class
                Class<?> cls2 = null;
                ObjectSerializer objectSerializer = null;
                // Every element except the last is followed by a comma; the last is written after
                // the loop together with ']'. For [a, null, b] this emits "a," then "null," then
                // "b]".
                for (int i3 = 0; i3 < objArr.length - 1; i3++) {
                    Object obj2 = objArr[i3];
                    if (obj2 == null) {
                        jsonWriter2.writeRaw("null,");
                    } else if (jsonSerializer2.isReference(obj2)) {
                        jsonSerializer2.writeReference(obj2);
                        jsonWriter2.write(44);
                    } else {
                        Class<?> cls3 = obj2.getClass();
                        // cls2 is set only after a serializer is fetched, and cls3 is never null
                        // here, so the cached objectSerializer is non-null whenever this matches.
                        if (cls3 == cls2) {
                            objectSerializer.write(jsonSerializer2, obj2, i3, null, 0);
                        } else {
                            objectSerializer = jsonSerializer2.config.getSerializer(cls3);
                            objectSerializer.write(jsonSerializer2, obj2, i3, null, 0);
                            cls2 = cls3;
                        }
                        jsonWriter2.write(44);
                    }
                }
                Object obj3 = objArr[objArr.length - 1];
                if (obj3 == null) {
                    jsonWriter2.writeRaw("null]");
                } else if (jsonSerializer2.isReference(obj3)) {
                    jsonSerializer2.writeReference(obj3);
                    jsonWriter2.write(93);
                } else {
                    // The last element goes through writeItem instead of the cached serializer.
                    jsonSerializer2.writeItem(obj3, objArr.length - 1);
                    jsonWriter2.write(93);
                }
            } finally {
                jsonSerializer2.context = pathNode;
            }
        }
    }

    @Override
    public final Object deserialize(JsonParser2 jsonParser2, Type type, Object obj) {
        int i;
        Type genericComponentType;
        Class<?> cls;
        EmptyMarker4 lexer = jsonParser2.lexer;
        StringValue1 stringValue1 = (StringValue1) lexer;
        int token = stringValue1.token;
        // Token 8 yields null without building an array.
        if (token == 8) {
            stringValue1.nextToken(16);
            return null;
        } else if (token == 4 || token == 26) {
            byte[] bytes = ((JsonLexer) lexer).bytesValue();
            stringValue1.nextToken(16);
            // Empty byte content gives null unless the target is exactly byte[]: an empty value
            // read as Object gives null, and read as byte[] gives byte[0].
            return (bytes.length == 0 && type != byte[].class) ? null : bytes;
        } else {
            // A generic array of a type variable is resolved by matching its name against the type
            // parameters of the parser context's raw class and taking the matching actual
            // argument. A non-Class argument falls back to Object, and a context that is not
            // parameterized uses the variable's first bound.
            if (type instanceof GenericArrayType) {
                genericComponentType = ((GenericArrayType) type).getGenericComponentType();
                if (genericComponentType instanceof TypeVariable) {
                    TypeVariable typeVariable = (TypeVariable) genericComponentType;
                    Type contextType = jsonParser2.getContext().type;
                    if (contextType instanceof ParameterizedType) {
                        Type actualTypeArgument = null;
                        ParameterizedType parameterizedType = (ParameterizedType) contextType;
                        Type rawType = parameterizedType.getRawType();
                        if (rawType instanceof Class) {
                            TypeVariable[] typeParameters = ((Class) rawType).getTypeParameters();
                            for (i = 0; i < typeParameters.length; i++) {
                                if (typeParameters[i].getName().equals(typeVariable.getName())) {
                                    actualTypeArgument = parameterizedType.getActualTypeArguments()[i];
                                }
                            }
                        }
                        if (actualTypeArgument instanceof Class) {
                            cls = (Class) actualTypeArgument;
                        } else {
                            cls = Object.class;
                        }
                    } else {
                        cls = NumberUtil.getRawClass(typeVariable.getBounds()[0]);
                    }
                } else {
                    cls = NumberUtil.getRawClass(genericComponentType);
                }
            } else {
                cls = ((Class<?>) type).getComponentType();
                genericComponentType = cls;
            }
            JSONArray jSONArray = new JSONArray();
            // Elements are parsed as the generic component type and collected into the JSONArray,
            // then converted to the raw class cls.
            jsonParser2.parseArray(genericComponentType, jSONArray, obj);
            return deserializeArray(jsonParser2, cls, jSONArray);
        }
    }

    @Override
    public final int getVersion() {
        return 14;
    }

    /**
     * Builds an array of component with one slot per JSONArray element. An element that is the
     * JSONArray itself is replaced by the new array. Array components already of the right class
     * are kept as they are, and a null input returns null.
     */
    public static Object deserializeArray(JsonParser2 jsonParser2, Class<?> component, JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        int size = jSONArray.size();
        Object newInstance = Array.newInstance(component, size);
        for (int i = 0; i < size; i++) {
            Object obj = jSONArray.get(i);
            if (obj == jSONArray) {
                Array.set(newInstance, i, newInstance);
            } else {
                if (component.isArray()) {
                    Object obj2 = component.isInstance(obj) ? obj : deserializeArray(jsonParser2, component, (JSONArray) obj);
                    Array.set(newInstance, i, obj2);
                } else {
                    Object value = null;
                    if (obj instanceof JSONArray) {
                        JSONArray jSONArray2 = (JSONArray) obj;
                        int size2 = jSONArray2.size();
                        boolean replaced = false;
                        for (int i2 = 0; i2 < size2; i2++) {
                            if (jSONArray2.get(i2) == jSONArray) {
                                jSONArray2.set(i, newInstance);
                                replaced = true;
                            }
                        }
                        if (replaced) {
                            value = jSONArray2.toArray();
                        }
                    }
                    if (value == null) {
                        // Non-array elements are converted to component with the parser's config.
                        value = NumberUtil.castTo(obj, component, jsonParser2.config);
                    }
                    Array.set(newInstance, i, value);
                }
            }
        }
        // The built array and its component type are recorded on the JSONArray along with its
        // contents.
        jSONArray.setRelatedArray(newInstance);
        jSONArray.setComponentType(component);
        return newInstance;
    }
}
