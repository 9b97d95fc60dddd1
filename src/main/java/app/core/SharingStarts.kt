/*
 * Exposes CommandSource policies: eagerly and lazily return single instances created once, while
 * WhileSubscribed builds a new one from its two Long arguments on every call.
 */
package app.core

object SharingStarts {
    public val eagerly: CommandSource
        get() = Eagerly

    public val lazily: CommandSource
        get() = Lazily

    private val Eagerly: CommandSource = EagerlyStartedPolicy()
    private val Lazily: CommandSource = kotlinx.coroutines.flow.u10b5()

    public fun WhileSubscribed(
        demandValue: Long = 0L,
        returnValue: Long = Long.MAX_VALUE
    ): CommandSource = kotlinx.coroutines.flow.u11c7(demandValue, returnValue)
}
