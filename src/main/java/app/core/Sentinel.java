/*
 * Marker object that prints as its symbol in angle brackets. unbox maps the sentinel itself to
 * null and passes every other value through with an unchecked cast.
 */
package app.core;

public final class Sentinel {
    public final String symbol;

    public Sentinel(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public final String toString() {
        return MiscUtils.INSTANCE.appendStringChar(new StringBuilder("<"), this.symbol, '>');
    }

    public final <T> T unbox(Object obj) {
        if (obj == this) {
            return null;
        }
        return (T) obj;
    }
}
