/*
 * Assigns stable integer indexes to symbol names, starting at 9. It also carries field metadata, a
 * name, and ordering and enum-as-string flags.
 */
package app.core;

import java.util.HashMap;

public final class SymbolTable {
    public int nextIndex;
    public final boolean enumAsString;
    public final FieldInfo[] fields;
    public final String name;
    public final HashMap symbols;
    public final boolean ordered;
    public final TypeInfo3 typeInfo;

    public SymbolTable(FieldInfo[] fieldInfoArr, TypeInfo3 typeInfo, String str, boolean z, boolean z2) {
        HashMap hashMap = new HashMap();
        symbols = hashMap;
        nextIndex = 9;
        fields = fieldInfoArr;
        name = str;
        this.typeInfo = typeInfo;
        ordered = z;
        // The flag is forced true when the described class is an enum, even if the caller passed
        // false.
        if (z2 || typeInfo.clazz.isEnum()) {
            z2 = true;
        }
        enumAsString = z2;
    }

    /**
     * A new name takes the next index and advances the counter by one; a repeated name returns its
     * first index.
     */
    public final int getOrAddIndex(String str) {
        HashMap hashMap = symbols;
        if (((Integer) hashMap.get(str)) == null) {
            hashMap.put(str, nextIndex++);
        }
        return (Integer) hashMap.get(str);
    }

    // Reserves two consecutive slots for a new symbol
    public final int getOrAddSlot(String str) {
        HashMap hashMap = symbols;
        if (((Integer) hashMap.get(str)) == null) {
            hashMap.put(str, nextIndex);
            // For example, the first new name gets 9 and the next new name 11. Both methods share
            // one counter, so mixing them interleaves single and double steps.
            nextIndex += 2;
        }
        return (Integer) hashMap.get(str);
    }
}
