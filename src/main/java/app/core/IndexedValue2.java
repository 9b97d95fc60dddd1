/*
 * Pairs a value with an int index; the constructor takes the value first, then the index.
 */
package app.core;

public final class IndexedValue2 implements Marker9 {
    public final int index;
    public final Object value;

    public IndexedValue2(Object v, int i) {
        this.index = i;
        this.value = v;
    }
}
