/*
 * Starts a runtime permission request and schedules a follow-up task on the main thread. show
 * hands the request to PermissionUtils3, marks it pending and posts a TaskDispatcher 300 ms later,
 * with code 25 when mode is 0 and 29 otherwise. dismiss clears every pending handler callback,
 * then closes the popup only if it is showing.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.os.Looper

class PermissionDialogController(
    val message: String,
    val mode: Int,
) : PermissionPresenter {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var pending = false
    var popupWindow: PermissionDescriptionPopup2? = null

    override fun show(
        activity: Activity,
        permissions: ArrayList<Any?>,
        listener: PermissionCallback2?,
    ) {
        if (mode == 0) {
            PermissionUtils3.requestPermissions(activity, permissions, this, listener)
            pending = true
            handler.postDelayed(TaskDispatcher(this, activity, 25), 300)
        } else {
            PermissionUtils3.requestPermissions(activity, permissions, this, listener)
            pending = true
            handler.postDelayed(TaskDispatcher(this, activity, 29), 300)
        }
    }

    override fun dismiss(activity: Activity, permissions: ArrayList<Any?>) {
        if (mode == 0) {
            // A null token clears every pending callback on this handler, including any
            // task posted by show.
            handler.removeCallbacksAndMessages(null)
            popupWindow?.takeIf { it.isShowing }?.dismiss()
        } else {
            handler.removeCallbacksAndMessages(null)
            popupWindow?.takeIf { it.isShowing }?.dismiss()
        }
    }
}
