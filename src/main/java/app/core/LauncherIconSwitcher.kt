/*
 * Switches the launcher icon by changing the enabled state of alias components whose names come
 * from AliasConfig, and reads back which one is enabled. Each component name is the package name,
 * a dot and the alias name.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

class LauncherIconSwitcher {

    companion object {
        val DEFAULT_ALIAS: String get() = AliasConfig.defaultAlias

        fun switchLauncherIcon(context: Context, aliasName: String) {
            val pkg = context.packageName
            val pm = context.packageManager
            val aliases = AliasConfig.aliases

            // 先禁用所有别名，再启用目标别名
            for (name in aliases) {
                // DONT_KILL_APP keeps the running process alive while the states change. If
                // aliasName is not in the list, every listed alias ends up disabled and only the
                // target is enabled.
                pm.setComponentEnabledSetting(
                    ComponentName(pkg, "$pkg.$name"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            pm.setComponentEnabledSetting(
                ComponentName(pkg, "$pkg.$aliasName"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        /**
         * Returns the first alias in list order whose state is explicitly ENABLED; an alias left
         * at the manifest default state does not count, so null comes back until a switch has been
         * made.
         */
        fun getCurrentAlias(context: Context): String? {
            val pkg = context.packageName
            val aliases = AliasConfig.aliases
            for (name in aliases) {
                val state = context.packageManager.getComponentEnabledSetting(
                    ComponentName(pkg, "$pkg.$name")
                )
                if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    return name
                }
            }
            return null
        }
    }
}
