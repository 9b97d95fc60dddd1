/*
 * Hosts a media-select fragment that is handed over through the static pendingFragment rather than
 * through the intent. replaceFragmentByLauncher stores the fragment and starts this activity with
 * the caller's arguments plus media_type. onCreate then gives the fragment all those extras as its
 * arguments and places it in R.id.content.
 */
package com.garrilix.lib_photo_select.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garrilix.tool2.R

class ToolLibPhotoSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_activity_photo_select)
        // A missing intent or a missing media_type extra both give 0, which equals the fragment's
        // DEFAULT_MODE.
        val mediaType = if (intent != null) intent.getIntExtra("media_type", 0) else 0
        // Only a fresh creation installs the fragment. After recreation, the fragment manager
        // restores the fragment it already had.
        if (savedInstanceState == null) pendingFragment?.apply {
            val fragmentArguments = Bundle()
            fragmentArguments.putInt("media_type", mediaType)
            // The extras also carry media_type from the starter intent, so putAll writes the same
            // value again.
            intent.getExtras()?.let { fragmentArguments.putAll(it) }
            arguments = fragmentArguments
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, this)
                .commitAllowingStateLoss()
        }
        // The field is cleared on every create, so a later launch never reuses an old fragment.
        pendingFragment = null
    }

    companion object {

        /**
         * Set this before starting the activity; onCreate reads it and then clears it.
         */
        var pendingFragment: Fragment? = null

        // Shows the fragment in this activity, started through the launcher when there is one.
        fun replaceFragmentByLauncher(fragment: Fragment, activity: Activity?, arguments: Bundle, launcher: ActivityResultLauncher<Intent>?, mediaType: Int) {
            // With a null activity, nothing is stored or started.
            if (activity != null) {
                pendingFragment = fragment
                val starter = Intent(activity, ToolLibPhotoSelectActivity::class.java)
                starter.putExtras(arguments)
                starter.putExtra("media_type", mediaType)
                // A launcher lets the caller receive this activity's result. Without one, the
                // activity is started plainly.
                if (launcher == null) activity.startActivity(starter) else launcher.launch(starter)
            }
        }
    }

}
