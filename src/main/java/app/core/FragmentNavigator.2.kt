package app.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.garrilix.common.ui.BaseReplaceFragmentActivity

/**
 * Opens [BaseReplaceFragmentActivity] hosting the given fragment.
 */
object FragmentNavigator {

    @JvmStatic
    fun replaceFragment(fragment: Fragment, activity: Activity?) {
        if (activity == null) return
        // Each call overwrites the fragment set by the previous one. A null activity returns
        // before currentFragment is touched.
        BaseReplaceFragmentActivity.currentFragment = fragment
        val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun replaceFragmentByLauncher(fragment: Fragment, activity: Activity?, launcher: ActivityResultLauncher<Intent>) {
        if (activity == null) return
        BaseReplaceFragmentActivity.currentFragment = fragment
        val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
        launcher.launch(intent)
    }

    @JvmStatic
    fun replaceFragmentForResult(fragment: Fragment, activity: Activity?): Intent? {
        // The intent is returned unstarted for the caller to launch, but currentFragment is
        // already set.
        if (activity == null) return null
        BaseReplaceFragmentActivity.currentFragment = fragment
        return Intent(activity, BaseReplaceFragmentActivity::class.java)
    }

    @JvmStatic
    fun replaceFragment(fragment: Fragment, activity: Activity?, arguments: Bundle) {
        if (activity == null) return
        BaseReplaceFragmentActivity.currentFragment = fragment
        val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
        // Extras go on the activity intent, not on the fragment's own arguments.
        intent.putExtras(arguments)
        activity.startActivity(intent)
    }
}
