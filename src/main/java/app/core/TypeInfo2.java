package app.core;

/**
 * A type descriptor that adds name lookup and an instance check to Tag2 and Listener4.
 */
public interface TypeInfo2 extends Tag2, Listener4 {
    /**
     * Returns the name of this type without package.
     *
     * @return simple name, e.g. "String"
     */
    String getSimpleName();

    /**
     * Returns the fully-qualified class name of this type, for example, "java.lang.String".
     *
     * @return class name, e.g. "java.lang.String"
     */
    String getQualifiedName();

    /**
     * Checks whether an object is an instance of this type.
     *
     * @param value value to check
     * @return true if value is an instance
     */
    boolean isInstance(Object value);
}
