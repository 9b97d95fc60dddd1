package app.core

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * A permission request for a screen: the permissions asked for, an optional explanation shown
 * around the system dialog, and the callback that gets the answer. Permissions already granted
 * are answered at once without asking.
 */
class PermissionRequest(private val context: Context) {
    private val requested = ArrayList<String>()

    // The explanation shown with the request, under the names the screens set it by.
    @JvmField var interceptor: PermissionPresenter? = null
    @JvmField var rationale: PermissionPresenter? = null
    @JvmField var dialog: PermissionPresenter? = null
    @JvmField var controller: PermissionPresenter? = null
    @JvmField var dialogController: PermissionPresenter? = null

    // Settings the screens pass along with the request.
    @JvmField var showRationale = true
    @JvmField var checkMode = true
    @JvmField var strictCheck = true
    @JvmField var showDeniedDialog = true
    @JvmField var isSilent = false
    @JvmField var cancelable = true

    fun addPermission(permission: String) = apply { requested.add(permission) }

    fun permission(permission: String) = addPermission(permission)

    fun permissions(vararg permissions: String) = apply { requested.addAll(permissions) }

    fun setPermissions(vararg permissions: String) = permissions(*permissions)

    fun setRationaleDialog(presenter: PermissionPresenter?) {
        rationale = presenter
    }

    fun request(callback: PermissionCallback2) {
        val activity = findActivity(context) ?: return
        val permissions = ArrayList(requested)
        if (permissions.all { isGranted(activity, it) }) {
            callback.onGranted(permissions, true)
            return
        }
        val presenter = interceptor ?: rationale ?: dialog ?: controller ?: dialogController
        if (presenter != null) {
            presenter.show(activity, permissions, callback)
        } else {
            PermissionUtils3.requestPermissions(activity, permissions, null, callback)
        }
    }

    fun start(callback: PermissionCallback2) = request(callback)

    fun setCallback(callback: PermissionCallback2) = request(callback)

    /** request { onSuccess { grants -> } }: onSuccess runs when every permission is granted. */
    fun request(block: Result.() -> Unit) {
        val result = Result().apply(block)
        request(object : PermissionCallback2 {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) result.success?.invoke(permissions.associate { it.toString() to true })
            }
        })
    }

    class Result {
        internal var success: ((Map<String, Boolean>) -> Unit)? = null

        fun onSuccess(action: (Map<String, Boolean>) -> Unit) {
            success = action
        }
    }

    companion object {
        /** Asks again for permissions the user turned down. */
        @JvmStatic
        fun requestAgain(activity: Activity, permissions: List<*>) {
            PermissionRequest(activity).apply { requested.addAll(permissions.map { it.toString() }) }
                .request(object : PermissionCallback2 {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {}
                })
        }

        /** Tells the user the permissions were turned down and offers the app's settings page. */
        @JvmStatic
        fun showDeniedDialog(activity: Activity, permissions: List<*>) = showSettingsDialog(activity, permissions)

        @JvmStatic
        fun showSettingsDialog(activity: Activity, permissions: List<*>) {
            if (activity.isFinishing || activity.isDestroyed) return
            AlertDialog.Builder(activity)
                .setMessage("权限被拒绝，请在设置中开启：" + permissions.joinToString("、"))
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置") { _, _ ->
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                    )
                }
                .show()
        }

        internal fun isGranted(context: Context, permission: String): Boolean =
            PermissionHelper.checker.isPermissionGranted(context, permission)

        private fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}
