/*
 * Combines a property callable with a one-argument function, exposing a per-instance delegate, a
 * getter and a varargs call.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface DelegatedCallable extends PropertyCallable, Function1 {
  Object getDelegate(Object instance);
  UnaryCallback getGetter();
  @Override
  Object call(Object... args);
}
