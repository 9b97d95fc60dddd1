/*
 * Narrows CallableBase's call to a varargs form returning any object.
 */
package app.core;

public interface VarargsCallable extends CallableBase {
    @Override
    Object call(Object... objArr);
}
