/*
 * Collects select clauses instead of registering them right away, then registers them in random
 * order when the select runs, so no clause wins just by being listed first. Each invoke overload
 * packs the clause's object, registration, result-processing and cancellation functions, plus its
 * parameter and block, into a ClauseRegistration. doSelect shuffles, registers and clears this
 * list before the base select goes on.
 */
package app.core

import kotlinx.coroutines.selects.PARAM_CLAUSE_0
import kotlinx.coroutines.selects.SelectImplementation
import java.util.Collections

open class ShuffledSelectBuilder<R> constructor(
    cont: TaskContextImpl
) : SelectImplementation<R>(cont) {

    private val clausesToRegister: ArrayList<ClauseRegistration> = ArrayList()

    override fun invoke(clause: ClauseFunctions, block: (Continuation<*>) -> Any?) {
        // The cast throws if some other clause implementation is passed in.
        clause as SelectClause1
        // Clauses without a parameter use the PARAM_CLAUSE_0 marker here, while the
        // SelectClauseSource overload passes null.
        clausesToRegister.add(
            ClauseRegistration(
                this,
                clause.getClauseObject(),
                clause.getRegFunc(),
                clause.getProcessResFunc(),
                PARAM_CLAUSE_0,
                block,
                clause.getOnCancellationConstructor()
            )
        )
    }

    override fun <P, Q> invoke(
        clause: SelectClause2,
        param: P,
        block: (Q, Continuation<*>) -> Any?
    ) {
        clause as SelectClause2Impl
        clausesToRegister.add(
            ClauseRegistration(
                this,
                clause.getClauseObject(),
                clause.getRegFunc(),
                clause.getProcessResFunc(),
                param,
                block,
                clause.getOnCancellationConstructor()
            )
        )
    }

    public override fun <Q> invoke(clause: SelectClauseSource, block: (Q, Continuation<*>) -> Any?) {
        clause as SelectClause0Impl
        clausesToRegister.add(
            ClauseRegistration(
                this,
                clause.getClauseObject(),
                clause.getRegFunc(),
                clause.getProcessResFunc(),
                null,
                block,
                clause.getOnCancellationConstructor()
            )
        )
    }


    private fun shuffleAndRegisterClauses() {
        try {
            Collections.shuffle(clausesToRegister)
            // Each clause is registered with false. finally empties the list even if a
            // registration throws, so no registration is kept for a later select.
            clausesToRegister.forEach { cr -> register(cr, false)}
        } finally {
            clausesToRegister.clear()
        }
    }

    /**
     * Shuffling happens right before the base select, so each select call gets a new random order.
     */
    override suspend fun doSelect(): Any? {
        shuffleAndRegisterClauses()
        return super.doSelect()
    }
}
