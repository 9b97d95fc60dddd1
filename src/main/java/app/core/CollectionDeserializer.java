/*
 * Deserializes a collection-typed field into an ArrayList. The constructor takes the element type
 * from the field's generic signature, and parseField refines it against the owner type passed in
 * at parse time. The input is then stored as null, read as a bracketed sequence item by item, or
 * wrapped as a single value in a one-element list. The list is written into the target object via
 * putList, or, when there is no object, into the supplied map under the field name. The element
 * deserializer is looked up lazily and cached on the instance.
 */
package app.core;

import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionDeserializer extends ObjectDeserializer {
    /**
     * Cached element deserializer, filled on first use in parseField; a type resolved for one call
     * may instead get a separate lookup that is not cached here.
     */
    public Deserializer itemDeserializer;
    /**
     * Token hint taken from the cached deserializer's getVersion and passed to the lexer when
     * advancing to each element; only the bracketed branch sets it.
     */
    public int itemTokenType;
    public final Type itemType;

    public CollectionDeserializer(Class cls, FieldInfo fieldInfo) {
        super(cls, fieldInfo);
        Type type = fieldInfo.genericType;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A wildcard with exactly one upper bound is replaced by that bound, so List<? extends
            // Foo> yields Foo and List<?> yields Object.
            if (type2 instanceof WildcardType) {
                Type[] upperBounds = ((WildcardType) type2).getUpperBounds();
                if (upperBounds.length == 1) {
                    type2 = upperBounds[0];
                }
            }
            this.itemType = type2;
            return;
        }
        // A raw or non-generic field type gives Object elements.
        this.itemType = Object.class;
    }

    @Override // app.core.ObjectDeserializer
    public final void parseField(JsonParser2 jsonParser2, Object obj, Type type, HashMap hashMap) {
        JsonLexer jsonLexer = (JsonLexer) jsonParser2.lexer;
        // Token 8, or a token 4 whose string value is empty, skips parsing and stores null for the
        // field at the end of this method.
        if (jsonLexer.token != 8 && (jsonLexer.token != 4 || ((StringToken) jsonLexer).stringValue().length() != 0)) {
            ArrayList arrayList = new ArrayList();
            ParseContext context = jsonParser2.getContext();
            FieldInfo fieldInfo = this.fieldInfo;
            // The context is switched to this field so nested deserializers see it, and it is
            // restored once the list is built.
            jsonParser2.setContextObject(context, obj, fieldInfo.name);
            Deserializer deserializer = this.itemDeserializer;
            Class cls = null;
            Type object = this.itemType;
            DeserializerCache deserializerCache = jsonParser2.deserializerCache;
            if (type instanceof ParameterizedType) {
                // Example: a field List<T> declared in Box<T> and parsed as Box<String> resolves T
                // to String by its position among Box's type parameters.
                if (object instanceof TypeVariable) {
                    TypeVariable typeVariable = (TypeVariable) this.itemType;
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    if (parameterizedType.getRawType() instanceof Class) {
                        cls = (Class) parameterizedType.getRawType();
                    }
                    // Position of the item's type variable among the raw class's type parameters
                    int index = -1;
                    if (cls != null) {
                        int length = cls.getTypeParameters().length;
                        for (int j = 0; j < length; j++) {
                            if (cls.getTypeParameters()[j].getName().equals(typeVariable.getName())) {
                                index = j;
                                break;
                            }
                        }
                    }
                    if (index != -1) {
                        Type type2 = parameterizedType.getActualTypeArguments()[index];
                        // A resolved type that differs gets its own deserializer for this call
                        // only; itemDeserializer is left unchanged.
                        if (!type2.equals(object)) {
                            deserializer = deserializerCache.getDeserializer(type2);
                        }
                        object = type2;
                    }
                } else if (object instanceof ParameterizedType) {
                    ParameterizedType parameterizedType2 = (ParameterizedType) object;
                    Type[] actualTypeArguments = parameterizedType2.getActualTypeArguments();
                    // Handles a single nested variable: List<Wrapper<T>> under Box<String> becomes
                    // Wrapper<String>, while element types with more arguments stay as declared.
                    if (actualTypeArguments.length == 1 && (actualTypeArguments[0] instanceof TypeVariable)) {
                        TypeVariable typeVariable2 = (TypeVariable) actualTypeArguments[0];
                        ParameterizedType parameterizedType3 = (ParameterizedType) type;
                        if (parameterizedType3.getRawType() instanceof Class) {
                            cls = (Class) parameterizedType3.getRawType();
                        }
                        int index = -1;
                        if (cls != null) {
                            int length = cls.getTypeParameters().length;
                            for (int j = 0; j < length; j++) {
                                if (cls.getTypeParameters()[j].getName().equals(typeVariable2.getName())) {
                                    index = j;
                                    break;
                                }
                            }
                        }
                        if (index != -1) {
                            actualTypeArguments[0] = parameterizedType3.getActualTypeArguments()[index];
                            object = TypeToken2.resolveType(new ParameterizedTypeImpl(parameterizedType2.getOwnerType(), parameterizedType2.getRawType(), actualTypeArguments));
                        }
                    }
                }
            } else if (object instanceof TypeVariable) {
                // A raw owner class has no actual arguments, so a variable with a single bound,
                // such as T extends Number, falls back to that bound.
                if (type instanceof Class) {
                    Class cls2 = (Class) type;
                    TypeVariable typeVariable3 = (TypeVariable) object;
                    int length = cls2.getTypeParameters().length;
                    for (int j = 0; j < length; j++) {
                        TypeVariable typeParameter = cls2.getTypeParameters()[j];
                        if (typeParameter.getName().equals(typeVariable3.getName())) {
                            Type[] bounds = typeParameter.getBounds();
                            if (bounds.length == 1) {
                                object = bounds[0];
                            }
                            break;
                        }
                    }
                }
            }
            JsonLexer jsonLexer2 = (JsonLexer) jsonParser2.lexer;
            // Token 14 starts an element sequence; any other token is read as one element.
            if (jsonLexer2.token == 14) {
                if (deserializer == null) {
                    Deserializer deserializer2 = deserializerCache.getDeserializer(object);
                    this.itemDeserializer = deserializer2;
                    this.itemTokenType = deserializer2.getVersion();
                    deserializer = deserializer2;
                }
                jsonLexer2.nextToken(this.itemTokenType);
                int i = 0;
                while (true) {
                    // With AllowArbitraryCommas enabled, runs of token 16 before an element are
                    // skipped.
                    if (jsonLexer2.isEnabled(Feature.AllowArbitraryCommas.mask)) {
                        while (jsonLexer2.token == 16) {
                            jsonLexer2.next();
                        }
                    }
                    if (jsonLexer2.token == 15) {
                        break;
                    }
                    // Each element is deserialized with its zero-based index as the field name,
                    // and the parser is notified after every add.
                    arrayList.add(deserializer.deserialize(jsonParser2, object, Integer.valueOf(i)));
                    jsonParser2.notifyList(arrayList);
                    if (jsonLexer2.token == 16) {
                        jsonLexer2.nextToken(this.itemTokenType);
                    }
                    i++;
                }
                // Moves past the closing token, hinting 16 as the expected next token.
                jsonLexer2.nextToken(16);
            } else {
                if (deserializer == null) {
                    deserializer = deserializerCache.getDeserializer(object);
                    this.itemDeserializer = deserializer;
                }
                // A lone value becomes a one-element list at index 0.
                arrayList.add(deserializer.deserialize(jsonParser2, object, Integer.valueOf(0)));
                jsonParser2.notifyList(arrayList);
            }
            jsonParser2.restoreContext(context);
            if (obj == null) {
                hashMap.put(fieldInfo.name, arrayList);
                return;
            } else {
                putList(obj, arrayList);
                return;
            }
        }
        if (obj == null) {
            hashMap.put(this.fieldInfo.name, null);
        } else {
            putList(obj, null);
        }
    }

    @Override // app.core.ObjectDeserializer
    public final int getTokenType() {
        return 14;
    }
}
