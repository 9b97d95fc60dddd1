/*
 * Builds a java.lang.reflect.ParameterizedType from an owner type, a raw type and type arguments
 * given by the caller. The getters return the stored references and array as they are. equals and
 * hashCode cover all three parts and accept null for each.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] actualTypeArguments;
    public final Type ownerType;
    public final Type rawType;

    /**
     * The array is stored without a copy, so later changes to it change this type's arguments,
     * equality and hash.
     */
    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type[] typeArguments) {
        this.actualTypeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so a JDK ParameterizedType with the same parts is not equal
        // to this one.
        if (obj == null || ParameterizedTypeImpl.class != obj.getClass()) {
            return false;
        }
        ParameterizedTypeImpl parameterizedTypeImpl = (ParameterizedTypeImpl) obj;
        // Compares the arguments element by element; two null arrays count as equal.
        if (!Arrays.equals(this.actualTypeArguments, parameterizedTypeImpl.actualTypeArguments)) {
            return false;
        }
        Type type = parameterizedTypeImpl.ownerType;
        Type type2 = this.ownerType;
        // The owner types must both be null or be equal.
        if (type2 == null ? type != null : !type2.equals(type)) {
            return false;
        }
        Type type3 = parameterizedTypeImpl.rawType;
        Type type4 = this.rawType;
        return type4 != null ? type4.equals(type3) : type3 == null;
    }

    @Override
    public int hashCode() {
        Type[] typeArr = this.actualTypeArguments;
        // The hash combines arguments, owner and raw type in that order with factor 31, and each
        // null part adds 0; with all three null the result is 0.
        int hashCode = (typeArr != null ? Arrays.hashCode(typeArr) : 0) * 31;
        Type type = this.ownerType;
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 31;
        Type type2 = this.rawType;
        return hashCode2 + (type2 != null ? type2.hashCode() : 0);
    }
}
