/*
 * Shows a given Fragment inside BaseReplaceFragmentActivity: each method stores the instance in
 * that activity's static pendingFragment field, then builds an intent for the activity. The
 * variants differ in where the intent extras come from, whether a new-task flag is added, and
 * whether the method launches the intent or returns it to the caller. Every call overwrites the
 * one static slot, so back-to-back calls leave only the last fragment there.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.garrilix.tool2.base.module.BaseReplaceFragmentActivity

object FragmentNavigator {
    /**
     * The fragment's own arguments become the intent extras, or an empty Bundle if it has none; a
     * null activity makes the call do nothing.
     */
    fun replaceFragment(fragment: Fragment, activity: Activity?) {
        if (activity != null) {
            BaseReplaceFragmentActivity.pendingFragment = fragment
            val starter = Intent(activity, BaseReplaceFragmentActivity::class.java)
            starter.putExtras(fragment.arguments ?: Bundle())
            activity.startActivity(starter)
        }
    }

    /**
     * Same as above, except the extras come from the supplied Bundle rather than
     * fragment.arguments.
     */
    fun replaceFragment(fragment: Fragment, activity: Activity?, arguments: Bundle) {
        if (activity != null) {
            BaseReplaceFragmentActivity.pendingFragment = fragment
            val starter = Intent(activity, BaseReplaceFragmentActivity::class.java)
            starter.putExtras(arguments)
            activity.startActivity(starter)
        }
    }

    /**
     * Unlike the other methods, this one stores pendingFragment even when context is null and adds
     * no extras; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
     */
    fun newTaskReplaceFragment(fragment: Fragment, context: Context?) {
        BaseReplaceFragmentActivity.pendingFragment = fragment
        if (context != null) {
            val starter = Intent(context, BaseReplaceFragmentActivity::class.java)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }

    fun replaceFragmentByLauncher(
        fragment: Fragment,
        activity: Activity?,
        arguments: Bundle,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        if (activity != null) {
            BaseReplaceFragmentActivity.pendingFragment = fragment
            val starter = Intent(activity, BaseReplaceFragmentActivity::class.java)
            starter.putExtras(arguments)
            // Without a launcher, the activity is started plainly and no result is routed back.
            if (launcher == null) {
                activity.startActivity(starter)
            } else {
                launcher.launch(starter)
            }
        }
    }

    /**
     * Stores the fragment and returns the intent without launching it; the caller starts it. The
     * result is null when activity is null.
     */
    fun replaceFragmentForResult(fragment: Fragment, activity: Activity?): Intent? {
        if (activity != null) {
            BaseReplaceFragmentActivity.pendingFragment = fragment
            return Intent(activity, BaseReplaceFragmentActivity::class.java)
        }

        return null
    }
}
