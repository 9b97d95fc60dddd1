package com.solvefen.sdk.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * The permissions an update needs: storage for the download (before Android 10) and installing
 * packages (checked through the package manager, asked for on the system's "install unknown apps"
 * page, request code 1002, answered in onActivityResult).
 */
object PermissionUtils {
    const val REQUEST_CODE_INSTALL = 1002

    /** Writing the download dir needs the storage permission only before Android 10. */
    @JvmStatic
    fun checkStoragePermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun checkInstallPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    @JvmStatic
    fun requestInstallPermission(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, REQUEST_CODE_INSTALL)
    }
}
