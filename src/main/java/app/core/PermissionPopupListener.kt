/*
 * Connects the picture selector's permission-description callbacks to a popup held in a shared
 * Ref. A description request posts a PermissionRequestTask to the main thread after 20 ms, handing
 * it the same Ref. Dismissal closes whatever popup that Ref holds at that moment.
 */
package app.core

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import kotlin.jvm.internal.Ref

class PermissionPopupListener(
    private val mode: Int,
    private val popupRef: Ref.ObjectRef<PermissionDescriptionPopup2?>
) : OnPermissionDescriptionListener {

    override fun onPermissionDescription(fragment: Fragment, permissions: Array<String>) {
        when (mode) {
            0 -> {
                // The 20 ms delay on the main looper makes the task run after this callback
                // returns; mode 0 passes 0 to the task.
                Handler(Looper.getMainLooper()).postDelayed(
                    PermissionRequestTask(fragment, popupRef, 0),
                    20
                )
            }
            else -> {
                // Any mode other than 0 lands here and passes 1.
                Handler(Looper.getMainLooper()).postDelayed(
                    PermissionRequestTask(fragment, popupRef, 1),
                    20
                )
            }
        }
    }

    override fun onDismiss(fragment: Fragment) {
        when (mode) {
            0 -> {
                // If the Ref is still null, nothing is dismissed, and a popup that is already
                // hidden is left alone.
                val popup = popupRef.element as PermissionDescriptionPopup2?
                if (popup != null && popup.isShowing) {
                    popup.dismiss()
                }
            }
            else -> {
                // Same handling as mode 0.
                val popup = popupRef.element as PermissionDescriptionPopup2?
                if (popup != null && popup.isShowing) {
                    popup.dismiss()
                }
            }
        }
    }
}
