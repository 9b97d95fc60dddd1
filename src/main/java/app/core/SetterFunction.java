/*
 * Varargs callable that also exposes a BiActionCallback through getSetter.
 */
package app.core;

public interface SetterFunction extends DelegatedCallable, VarargsCallable {
    BiActionCallback getSetter();
    @Override
    Object call(Object... list);
}
