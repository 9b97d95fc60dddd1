package app.core

object DebugEnvFactory {
    @JvmStatic
    fun defaults(): DebugEnvResult = DebugEnvResult(false, false, false, false, false, 0, 0, null)
}
