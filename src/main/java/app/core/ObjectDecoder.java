/*
 * Converts values of the a_2 and b classes into Java objects of a target Type, with one instance
 * per kind: 0 arrays, 1 collections, 2 dates, 3 enums, 4 beans, 5 maps, and any other code for
 * primitives and wrappers. canConvert tells a caller whether a class fits this instance's kind.
 * convert builds the result, going through JsonConverters again for each element, map value or
 * field. The collection, map, bean and array kinds return null when the input is not of the
 * expected class.
 */
package app.core;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.alipay.a_2;
import org.json.alipay.b;

public final class ObjectDecoder implements ValueConverter, Listener {

    /**
     * Selects the branch in both canConvert and convert, and is fixed at construction.
     */
    public final int kind;

    public ObjectDecoder(int kind) {
        this.kind = kind;
    }

    /**
     * Picks a concrete map for the declared type by exact class match. Map or HashMap give
     * HashMap, SortedMap or TreeMap give TreeMap, and ConcurrentMap gives ConcurrentHashMap.
     */
    public static Map newMapInstance(Type type) {
        if (Properties.class == type) {
            return new Properties();
        }
        if (Hashtable.class == type) {
            return new Hashtable();
        } else if (IdentityHashMap.class == type) {
            return new IdentityHashMap();
        } else if (SortedMap.class == type || TreeMap.class == type) {
            return new TreeMap();
        } else if (ConcurrentMap.class == type || ConcurrentHashMap.class == type) {
            return new ConcurrentHashMap();
        }
        if (Map.class == type || HashMap.class == type) {
            return new HashMap();
        }
        if (LinkedHashMap.class == type) {
            return new LinkedHashMap();
        }
        // A parameterized type is resolved through its raw type, so Map<String,Integer> becomes
        // Map and then HashMap.
        if (type instanceof ParameterizedType) {
            return newMapInstance(((ParameterizedType) type).getRawType());
        } else {
            Class<?> clasz = (Class<?>) type;
            // Any other interface, such as NavigableMap, cannot be instantiated and is rejected. A
            // class needs an accessible no-argument constructor.
            if (clasz.isInterface()) {
                throw new IllegalArgumentException("unsupport type " + type);
            }
            try {
                return (Map) clasz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("unsupport type " + type, e);
            }
        }
    }

    @Override
    public boolean canConvert(Class<?> clazz) {
        switch (kind) {
            case 1: // collection
                return Collection.class.isAssignableFrom(clazz);
            case 5: // map
                return Map.class.isAssignableFrom(clazz);
            case 3: // enum
                return Enum.class.isAssignableFrom(clazz);
            case 2: // date
                return Date.class.isAssignableFrom(clazz);
            case 4: // bean
                // The bean kind accepts every class.
                return true;
            case 0: // array
                return clazz.isArray();
            default: // primitive or wrapper
                return DeviceUtils.isPrimitiveOrWrapper(clazz);
        }
    }

    @Override
    public Object convert(Object object, Type type) {
        switch (kind) {
            case 1: { // collection
                Collection collection;
                Object result = null;
                // Only an a_2 input is converted; anything else leaves the result null.
                if (object.getClass().equals(a_2.class)) {
                    Class<?> rawClass = DeviceUtils.getRawClass(type);
                    a_2 array = (a_2) object;
                    // The first match wins. Set, Collection or Object resolve to HashSet, List to
                    // ArrayList, SortedSet to TreeSet, and only EnumSet itself reaches the EnumSet
                    // branch.
                    if (rawClass == AbstractCollection.class) collection = new ArrayList();
                    else if (rawClass.isAssignableFrom( HashSet.class )) collection = new HashSet();
                    else if (rawClass.isAssignableFrom( LinkedHashSet.class )) collection = new LinkedHashSet();
                    else if (rawClass.isAssignableFrom( TreeSet.class )) collection = new TreeSet();
                    else if (rawClass.isAssignableFrom( ArrayList.class )) collection = new ArrayList();
                    else if (rawClass.isAssignableFrom( EnumSet.class )) {
                        // Only a parameterized EnumSet supplies its enum class here.
                        Type t = Object.class;
                        if (type instanceof ParameterizedType) {
                            t = ((ParameterizedType) type).getActualTypeArguments()[0];
                        }
                        collection = EnumSet.noneOf( (Class) t );
                    } else {
                        // Any other class is built through its no-argument constructor, and a
                        // failure becomes IllegalArgumentException.
                        try {
                            collection = (Collection) rawClass.newInstance();
                        } catch (Exception e) {
                            throw new IllegalArgumentException( "create instane error, class " + rawClass.getName() );
                        }
                    }
                    // The element type comes from the first type argument. A raw collection type
                    // is rejected even though the collection was already created.
                    if (type instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) type;
                        Type itemType = parameterizedType.getActualTypeArguments()[0];
                        // Each element is converted to the element type through JsonConverters, so
                        // nested collections recurse.
                        for (int i = 0; i < array.a(); i++) {
                            Object item = array.a( i );
                            collection.add( JsonConverters.convert( item, itemType ) );
                        }
                    } else {
                        throw new IllegalArgumentException( "Does not support the implement for generics." );
                    }
                    result = collection;
                }
                return result;
            }
            case 5: { // map
                Map result;
                // Only a b input is converted; any other input yields null.
                if (object.getClass().equals(b.class)) {
                    b obejct = (b) object;
                    result = newMapInstance( type );

                    if (type instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) type;
                        Type keyType = parameterizedType.getActualTypeArguments()[0];
                        Type valueType = parameterizedType.getActualTypeArguments()[1];
                        // Keys must be String. Values whose type is a primitive or wrapper class
                        // are stored as read, and all other values are converted to the value
                        // type.
                        if (String.class == keyType) {
                            for (Iterator iterator = obejct.a(); iterator
                                    .hasNext(); ) {
                                String key = (String) iterator.next();
                                result.put( key,
                                        valueType instanceof Class && DeviceUtils.isPrimitiveOrWrapper( (Class<?>) valueType ) ?
                                                obejct.a( key ) :
                                                JsonConverters.convert( obejct.a( key ), valueType ) );

                            }

                        } else {
                            throw new IllegalArgumentException( "Deserialize Map Key must be String.class" );
                        }
                    } else {
                        throw new IllegalArgumentException( "Deserialize Map must be Generics!" );
                    }

                } else result = null;
                return result;
            }
            case 3: { // enum
                // Matches the constant by the input's toString, so an unknown name throws
                // IllegalArgumentException from Enum.valueOf.
                return Enum.valueOf( (Class) type,(object.toString()));
            }
            case 2: { // date
                // Expects a Long count of milliseconds since the epoch; any other input type
                // throws ClassCastException.
                return new Date( (Long) object );
            }
            case 4: { // bean
                b json = null;
                Object result = null;
                // A non-b input returns null without building an instance.
                if (object.getClass().equals(b.class)) {
                    try {
                        json = (b) object;
                        Class<?> clasz = (Class<?>) type;
                        // Requires an accessible no-argument constructor. The loop then walks from
                        // the class up to Object, excluding Object itself.
                        result = clasz.newInstance();
                        while (!clasz.equals( Object.class )) {
                            Field[] declaredFields = clasz.getDeclaredFields();
                            if (declaredFields != null && declaredFields.length > 0) {
                                for (Field declaredField : declaredFields) {
                                    String fieldName = declaredField.getName();
                                    Type fieldType = declaredField.getGenericType();
                                    // Only fields whose names appear in the input are set, private
                                    // ones included. Absent fields keep the values the constructor
                                    // gave them.
                                    if (json.b( fieldName )) {
                                        declaredField.setAccessible(true);
                                        declaredField.set(result, JsonConverters.convert( json.a( fieldName ), fieldType ) );
                                    }
                                }
                            }
                            clasz = clasz.getSuperclass();
                        }
                    } catch (Throwable e) {
                        throw sneakyThrow(e);
                    }
                }
                return result;
            }
            case 0: { // array
                Object array = null;
                if (object.getClass().equals(a_2.class)) {
                    a_2 jsonArray = (a_2) object;
                    // Generic array types such as List<String>[] are rejected; only plain Class
                    // array types are handled.
                    if (type instanceof GenericArrayType) {
                        throw new IllegalArgumentException( "Does not support generic array!" );
                    } else {
                        // The array is sized from the input's a() count, and each slot is
                        // converted to the component type; for String[] that type is String.
                        Class<?> rawClass = ((Class) type).getComponentType();
                        array = Array.newInstance( rawClass, jsonArray.a() );
                        for (int i = 0; i < jsonArray.a(); i++) {
                            Array.set( array, i,
                                    JsonConverters.convert( jsonArray.a( i ), rawClass ) );
                        }
                    }
                }
                return array;
            }

            default: {
                break;
            }
        }
        // Only the primitive-and-wrapper kind reaches this line, and it returns the input
        // unchanged.
        return object;
    }

    /** Rethrows reflection exceptions unchanged without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
