package app.core

/**
 * The root / emulator / hook part of a security check, as the native report gives it.
 */
data class SystemState(
    @JvmField val rootLevel: Int,
    @JvmField val kernelType: Int,
    @JvmField val xposedDetail: String,
    @JvmField val detectedHooks: String,
    @JvmField val emulated: Boolean,
    @JvmField val emulatorSignals: String,
    @JvmField val suPaths: String,
    @JvmField val zygiskActive: Boolean,
    @JvmField val kernelDetail: String,
    @JvmField val abi: String,
    @JvmField val effectiveRootScore: Int,
    val rooted: Boolean = rootLevel != 0,
    val rootDetail: String = suPaths,
    val rootSource: String = kernelDetail,
    val emulator: Boolean = emulated,
    val debuggable: Boolean = false,
    val bootloaderUnlocked: Boolean = false,
    val selinuxPermissive: Boolean = false,
    val hookCount: Int = detectedHooks.split(',').count { it.isNotBlank() },
    val suspiciousProcesses: String = xposedDetail
)

object SystemStateFactory {
    @JvmStatic
    fun defaults(): SystemState = SystemState(0, 0, "", "", false, "", "", false, "", "", 0)

    @JvmStatic
    fun failsafe(): SystemState = SystemState(0, 0, "", "", false, "", "", false, "", "", 0)
}
