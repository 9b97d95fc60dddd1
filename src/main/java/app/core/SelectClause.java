/*
 * Describes one clause of a coroutine select: its clause object and the functions that register
 * it, process its result and build a cancellation handler.
 */
package app.core;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface SelectClause {
    Function3<Object, Object, Object, Object> getProcessResFunc();

    Function3<Object, CancellableContinuation, Object, Unit> getRegFunc();

    Function3<CancellableContinuation, Object, Object, Function1<Throwable, Unit>> getOnCancellationConstructor();

    Object getClauseObject();
}
