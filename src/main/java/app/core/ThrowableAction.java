/*
 * Abstract callback that receives a Throwable and is also usable as a one-argument Kotlin
 * function.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public abstract class ThrowableAction extends kotlinx.coroutines.internal.u11c8 implements Function1 {
    public abstract void invoke(Throwable cause);
}
