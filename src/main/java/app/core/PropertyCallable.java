/*
 * Interface extending CallableMarker with a varargs call and const and lateinit queries.
 */
package app.core;

public interface PropertyCallable extends CallableMarker {
    @Override
    Object call(Object... args);
    boolean isConst();
    boolean isLateinit();
}
