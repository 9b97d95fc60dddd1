/*
 * Mutable pair of type and value strings; only type has a getter.
 */
package app.core;

public final class TypeInfo {
    public String type;
    public String value;

    public final String getType() {
        return this.type;
    }
}
