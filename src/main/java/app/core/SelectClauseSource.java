/*
 * Redeclares the four SelectClause accessors as abstract and adds no members, so implementers
 * supply the clause object and three Function3 callbacks.
 */
package app.core;

import kotlin.jvm.functions.Function3;

public interface SelectClauseSource extends SelectClause {

    @Override
    public abstract Object getClauseObject();

    @Override
    public abstract Function3 getProcessResFunc();

    @Override
    public abstract Function3 getRegFunc();

    @Override
    public abstract Function3 getOnCancellationConstructor();
}
