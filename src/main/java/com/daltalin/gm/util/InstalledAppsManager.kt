package com.daltalin.gm.util

/** The installed-apps list of the device. */
object InstalledAppsManager {
    /** How this device lets the app read the installed-apps list. */
    enum class AppListAccessMode {
        SYSTEM_RUNTIME_PERMISSION,
        PLATFORM_ONLY,
        UNTRUSTED_PERMISSION_PROVIDER,
        QUERY_CAPABILITY_UNAVAILABLE,
    }
}
