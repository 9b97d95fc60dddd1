/*
 * Opens a given Fragment inside ToolWebBaseReplaceFragmentActivity. The fragment object itself is
 * handed over through that activity's static pendingFragment field, and only arguments travel as
 * intent extras. Each method assigns pendingFragment before the activity is started. A later call
 * overwrites a fragment set by an earlier one. A null activity means nothing is set or started,
 * except in newTaskReplaceFragment.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.garrilix.toolweblib.ui.ToolWebBaseReplaceFragmentActivity

open class ReplaceFragmentHelper {

    /**
     * 替换当前fragment
     * @param fragment Fragment
     * @param activity Activity?
     */
    fun replaceFragment(fragment: Fragment, activity: Activity?) {
        if (activity != null) {
            // pendingFragment is set before startActivity because the intent carries only the
            // fragment's arguments, or an empty Bundle when it has none.
            ToolWebBaseReplaceFragmentActivity.pendingFragment = fragment
            val intent = Intent(activity, ToolWebBaseReplaceFragmentActivity::class.java)
            intent.putExtras(fragment.arguments ?: Bundle())
            activity.startActivity(intent)
        }
    }

    fun replaceFragment(fragment: Fragment, activity: Activity?, arguments: Bundle) {
        if (activity != null) {
            ToolWebBaseReplaceFragmentActivity.pendingFragment = fragment
            val intent = Intent(activity, ToolWebBaseReplaceFragmentActivity::class.java)
            // The explicit Bundle is used, and fragment.arguments are not copied into the intent
            // here.
            intent.putExtras(arguments)
            activity.startActivity(intent)
        }
    }

    fun newTaskReplaceFragment(fragment: Fragment,context: Context?){
        // Unlike the other methods, this assigns pendingFragment even when context is null,
        // leaving it set with no activity started.
        ToolWebBaseReplaceFragmentActivity.pendingFragment = fragment
        if (context != null) {
            val intent = Intent(context, ToolWebBaseReplaceFragmentActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
            // start the activity; no extras are attached.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun replaceFragmentByLauncher(fragment: Fragment, activity: Activity?, arguments: Bundle, launcher:ActivityResultLauncher<Intent>?) {
        if (activity != null) {
            ToolWebBaseReplaceFragmentActivity.pendingFragment = fragment
            val intent = Intent(activity, ToolWebBaseReplaceFragmentActivity::class.java)
            intent.putExtras(arguments)
            // Without a launcher the activity starts with no result returned; with one, its result
            // goes to the launcher's callback.
            if (launcher == null) {
                activity.startActivity(intent)
            } else {
                launcher.launch(intent)
            }

        }
    }

    /**
     * 设置待替换的fragment并返回启动用的Intent
     * @param fragment Fragment
     * @param activity Activity?
     */
    fun replaceFragmentForResult(fragment: Fragment, activity: Activity?): Intent? {
        // Returns null when activity is null. Otherwise the caller must launch the returned Intent
        // itself, which carries no extras.
        var intent: Intent? = null
        if (activity != null) {
            ToolWebBaseReplaceFragmentActivity.pendingFragment = fragment
            intent = Intent(activity, ToolWebBaseReplaceFragmentActivity::class.java)
        }
        return intent
    }
}
