/*
 * Holds a select clause's object and its registration, result-processing and cancellation
 * functions, and returns each unchanged through the ClauseProvider getters. The cancellation
 * constructor is null when it is omitted.
 */
package app.core

class SelectClause2(
        private val clauseObject: Any,
        private val regFunc: Function3<Any, SelectSession<*>, Any, Unit>,
        private val processResFunc: Function3<Any, Any?, Any?, Any>,
        private val onCancellationConstructor: Function3<SelectSession<*>, Any?, Any?, Function1<Throwable, Unit>>? = null
) : ClauseProvider {

    override fun getClauseObject(): Any = clauseObject

    override fun getRegFunc(): Function3<Any, SelectSession<*>, Any, Unit> = regFunc

    override fun getProcessResFunc(): Function3<Any, Any?, Any?, Any> = processResFunc

    override fun getOnCancellationConstructor(): Function3<SelectSession<*>, Any?, Any?, Function1<Throwable, Unit>>? =
            onCancellationConstructor

}
