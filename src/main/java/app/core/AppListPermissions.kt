/*
 * Decides how the app may read the installed-app list and whether that access is currently
 * granted. resolveAccessMode classifies the device: on Android 11 and later it first requires
 * QUERY_ALL_PACKAGES, then finds the package that declares the GET_INSTALLED_APPS permission and
 * checks whether that package is a system app. hasAppListAccess calls resolveAccessMode and checks
 * the runtime grant only when the mode is SYSTEM_RUNTIME_PERMISSION.
 */
package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.daltalin.gm.util.InstalledAppsManager.AppListAccessMode

object AppListPermissions {

    fun hasAppListAccess(context: Context): Boolean {
        // Every mode other than SYSTEM_RUNTIME_PERMISSION gives false, so a grant of the
        // permission declared by a non-system package is ignored.
        return when (resolveAccessMode(context)) {
            AppListAccessMode.SYSTEM_RUNTIME_PERMISSION -> {
                context.packageManager.checkPermission(
                    "com.android.permission.GET_INSTALLED_APPS",
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            }
            else -> false
        }
    }

    fun resolveAccessMode(context: Context): AppListAccessMode {
        // On API 30 (R) and later, a denied or throwing QUERY_ALL_PACKAGES check yields
        // QUERY_CAPABILITY_UNAVAILABLE; older versions go straight to the provider lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val canQueryAllPackages = try {
                context.packageManager.checkPermission(
                    "android.permission.QUERY_ALL_PACKAGES",
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            } catch (e: Exception) {
                e.message
                return AppListAccessMode.QUERY_CAPABILITY_UNAVAILABLE
            }

            if (!canQueryAllPackages) {
                return AppListAccessMode.QUERY_CAPABILITY_UNAVAILABLE
            }
        }

        return try {
            // If no installed package declares this permission, or its declaring package cannot be
            // found, NameNotFoundException maps to PLATFORM_ONLY.
            val permission = context.packageManager.getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0)
            val provider = permission.packageName
                ?: return AppListAccessMode.UNTRUSTED_PERMISSION_PROVIDER

            val providerInfo = context.packageManager.getApplicationInfo(provider, 0)
            // A preinstalled app and an updated system app both count as system-owned. For
            // example, flags that contain only FLAG_UPDATED_SYSTEM_APP still give a nonzero mask.
            val systemOwned = providerInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            if (systemOwned) {
                AppListAccessMode.SYSTEM_RUNTIME_PERMISSION
            } else {
                AppListAccessMode.UNTRUSTED_PERMISSION_PROVIDER
            }
        } catch (e: PackageManager.NameNotFoundException) {
            AppListAccessMode.PLATFORM_ONLY
        } catch (e: Exception) {
            // Any other failure is treated as an untrusted provider rather than platform-only.
            e.message
            AppListAccessMode.UNTRUSTED_PERMISSION_PROVIDER
        }
    }
}
