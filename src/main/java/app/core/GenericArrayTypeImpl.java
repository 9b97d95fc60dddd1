/*
 * Represents an array type whose component is any reflective Type. It compares equal to any
 * GenericArrayType with an equal component and prints as the component name followed by [].
 */
package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = type;
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the component type, so this also matches other GenericArrayType
        // implementations; a null component makes this call throw.
        return (obj instanceof GenericArrayType) && this.componentType.equals(((GenericArrayType) obj).getGenericComponentType());
    }

    @Override
    public int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String suffix = "[]";
        Type type = this.componentType;
        // Classes are printed with getName, so a String component yields java.lang.String[], while
        // other types use their own toString.
        if (type instanceof Class) {
            sb.append(((Class) this.componentType).getName());
        } else {
            sb.append(type.toString());
        }
        sb.append(suffix);
        return sb.toString();
    }
}
