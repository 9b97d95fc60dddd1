package app.core

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Makes the system permission request for a screen and hands the answer on. */
object PermissionUtils3 {
    /**
     * Asks the system for [permissions] on behalf of [activity]; when the user has answered,
     * [presenter] is dismissed and [callback] gets the granted ones (all granted or not) and the
     * denied ones (never asked again when the system will no longer show its dialog).
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: ArrayList<*>, presenter: PermissionPresenter?, callback: PermissionCallback2?) {
        val host = activity as? FragmentActivity ?: return
        val fragment = RequestFragment()
        fragment.permissions = permissions.map { it.toString() }.toTypedArray()
        fragment.onResult = { result ->
            presenter?.dismiss(activity, permissions)
            val granted = result.filterValues { it }.keys.toList()
            val denied = result.filterValues { !it }.keys.toList()
            if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                val never = denied.any { !activity.shouldShowRequestPermissionRationale(it) }
                callback?.onDenied(denied, never)
            }
        }
        host.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onResult: ((Map<String, Boolean>) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onResult?.invoke(permissions.associateWith { result[it] == true })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        // Special permissions (modify system settings, all-files access) are granted on their
        // settings page, not in the system dialog: they are read again when the user comes back.
        private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult?.invoke(permissions.associateWith { PermissionRequest.isGranted(requireContext(), it) })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) return
            if (permissions.isNotEmpty() && permissions.all { it in SETTINGS_PAGES }) {
                settingsLauncher.launch(PermissionHelper.checker.createRequestIntent(requireActivity(), permissions[0]))
            } else {
                launcher.launch(permissions)
            }
        }
    }

    // Asked for on their own settings page (the checker's request screen for them).
    private val SETTINGS_PAGES = setOf(
        android.Manifest.permission.WRITE_SETTINGS,
        android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )
}
