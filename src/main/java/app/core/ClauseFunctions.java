/*
 * Re-declares the four SelectClause accessors unchanged: the clause object plus the registration,
 * result-processing and cancellation Function3 callbacks.
 */
package app.core;

import kotlin.jvm.functions.Function3;

public interface ClauseFunctions extends SelectClause {
    @Override
    Object getClauseObject();

    @Override
    Function3 getOnCancellationConstructor();

    @Override
    Function3 getProcessResFunc();

    @Override
    Function3 getRegFunc();
}
