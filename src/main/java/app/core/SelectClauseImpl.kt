/*
 * Holds a select clause's object, its registration and result-processing functions and an optional
 * cancellation-handler factory, returning each unchanged through the SelectClauseSource getters;
 * the factory defaults to null.
 */
package app.core

internal class SelectClauseImpl(
        private val clauseObject: Any,
        private val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>,
        private val processResFunc: Function3<Any, Any?, Any?, Any?>,
        private val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?,
                Function1<Throwable, Unit>?>? = null
) : SelectClauseSource {
    override fun getClauseObject() = clauseObject
    override fun getRegFunc() = regFunc
    override fun getProcessResFunc() = processResFunc
    override fun getOnCancellationConstructor() = onCancellationConstructor
}
