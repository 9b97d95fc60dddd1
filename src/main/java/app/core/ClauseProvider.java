/*
 * Re-declares the four SelectClause accessors: the clause object and three Function3 values for
 * registration, result processing and cancellation.
 */
package app.core;

import kotlin.jvm.functions.Function3;

public interface ClauseProvider extends SelectClause {
  @Override
  Object getClauseObject();

  @Override
  Function3 getOnCancellationConstructor();

  @Override
  Function3 getProcessResFunc();

  @Override
  Function3 getRegFunc();
}
