/*
 * Type that is both a Thunk and a Kotlin no-argument function, declaring nothing of its own.
 */
package app.core;

import kotlin.jvm.functions.Function0;

public interface ThunkFunction extends Thunk, Function0 {
}
