package app.core

import androidx.activity.result.ActivityResultCallback
import com.daltalin.gm.activity.GMWebActivity

/**
 * The game page's calendar permission result: once every asked permission is granted, the page's
 * last reminder request (add or delete) runs again (now with the permission); a refusal leaves
 * things as they are.
 */
class CalendarPermissionCallback(val activity: GMWebActivity, val kind: Int) :
    ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {

    override fun onActivityResult(result: Map<String, @JvmSuppressWildcards Boolean>) {
        if (result.isNotEmpty() && result.values.all { it }) {
            if (activity.calendarDeleting) activity.mViewModel.shareStatus.value = true
            else activity.mViewModel.errorMessage.value = true
        }
    }
}
