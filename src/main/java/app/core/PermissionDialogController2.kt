/*
 * Requests permissions through PermissionUtils3, passing itself as the presenter, and then marks
 * itself shown. It then posts a runnable to the main thread after 300 ms, TaskDispatcher for type
 * 0 and ActionRunnable2 otherwise, each given this controller and the activity. dismiss cancels
 * everything still pending on the handler, so a dismiss within those 300 ms stops the delayed
 * runnable. It then closes the popup held in popupWindow if it is showing. show and dismiss should
 * be called with the same type pairing that the class note describes.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.PopupWindow

/**
 * Type 0 pairs with PermissionDescriptionPopup and any other type with PermissionDescriptionPopup2. The casts
 * in dismiss rely on this pairing.
 */
class PermissionDialogController2(message: String, type: Int) : PermissionPresenter {
    var popupWindow: PopupWindow? = null
    val message: String = message
    var shown: Boolean = false
    val type: Int = type

    /**
     * Bound to the main looper, so delayed runnables run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun show(
        activity: Activity,
        arrayList: java.util.ArrayList<*>,
        permissionCallback2: PermissionCallback2
    ) {
        when (type) {
            0 -> {
                PermissionUtils3.requestPermissions(
                    activity,
                    arrayList,
                    this,
                    permissionCallback2
                )
                shown = true
                handler.postDelayed(TaskDispatcher(this, activity, 22), 300L)
            }

            else -> {
                PermissionUtils3.requestPermissions(
                    activity,
                    arrayList,
                    this,
                    permissionCallback2
                )
                shown = true
                handler.postDelayed(ActionRunnable2(this, activity, 7), 300L)
            }
        }
    }

    override fun dismiss(activity: Activity, arrayList: java.util.ArrayList<*>) {
        when (type) {
            0 -> {
                // Passing null removes every pending callback and message on this handler, not
                // only the one posted by show.
                handler.removeCallbacksAndMessages(null)
                val basePopupWindow2 = popupWindow as PermissionDescriptionPopup?
                if (basePopupWindow2 != null && basePopupWindow2.isShowing) {
                    basePopupWindow2.dismiss()
                }
            }

            else -> {
                handler.removeCallbacksAndMessages(null)
                val basePopupWindow = popupWindow as PermissionDescriptionPopup2?
                if (basePopupWindow != null && basePopupWindow.isShowing) {
                    basePopupWindow.dismiss()
                }
            }
        }
    }
}
