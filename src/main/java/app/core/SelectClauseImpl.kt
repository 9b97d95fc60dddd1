package app.core

/**
 * Plain holder of one select clause's callbacks; the cancellation constructor defaults to null.
 */
internal class SelectClauseImpl(
        override val clauseObject: Any,
        override val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>,
        override val processResFunc: Function3<Any, Any?, Any?, Any?>,
        override val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?,
                Function1<Throwable, Unit>?>? = null
) : SelectClauseSource
