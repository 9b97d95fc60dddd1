/*
 * Generic host activity that shows whatever fragment a caller put in the static currentFragment
 * before starting it. The companion helpers store the fragment and then start the activity, launch
 * it or only build the intent. initView later reads that shared field and commits the fragment
 * into R.id.content. Because the field is static, only one pending fragment exists at a time, and
 * a second call before the activity starts overwrites the first. finish and onDestroy release it.
 */
package com.garrilix.common.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.example.library_mvvm.R
import com.example.library_mvvm.databinding.ActivityReplaceFragmentBinding
import com.garrilix.common.base.base.BaseDbActivity

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BaseReplaceFragmentActivity : BaseDbActivity<BaseViewModel, ActivityReplaceFragmentBinding>() {
    /**
     * Set to true on each finish call; nothing in this class reads it back.
     */
    val finishLiveData = MutableLiveData<Boolean>()
    /**
     * The fragment to show must be set here before launch; onDestroy clears it unless the activity is being recreated.
     */
    companion object{
        var currentFragment : Fragment? = null

        @JvmStatic
        fun replaceFragment(fragment: Fragment, activity: Activity?) {
            if (activity == null) return
            currentFragment = fragment
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun replaceFragmentByLauncher(fragment: Fragment, activity: Activity?, launcher: ActivityResultLauncher<Intent>) {
            if (activity == null) return
            currentFragment = fragment
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
            launcher.launch(intent)
        }

        // Only stores the fragment and builds the intent, returning null without an activity; the
        // caller must start the intent itself, otherwise the fragment stays pending.
        @JvmStatic
        fun replaceFragmentForResult(fragment: Fragment, activity: Activity?): Intent? {
            if (activity == null) return null
            currentFragment = fragment
            return Intent(activity, BaseReplaceFragmentActivity::class.java)
        }

        @JvmStatic
        fun replaceFragment(fragment: Fragment, activity: Activity?, arguments: Bundle) {
            if (activity == null) return
            currentFragment = fragment
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
            // The bundle travels as extras on the activity's intent, not as the fragment's
            // arguments.
            intent.putExtras(arguments)
            activity.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        finishLiveData.value = true
        // After the flag is posted, the fragment's view teardown is called directly.
        currentFragment?.run {
            onDestroyView()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When no fragment is pending there is nothing to show, so the activity closes at once.
        if (currentFragment == null){
            finish()
        }else{
            try {
                // commitAllowingStateLoss lets the commit go through even after state was saved;
                // any exception is caught and dropped, which leaves the container empty.
                supportFragmentManager.beginTransaction().replace(R.id.content, currentFragment!!).commitAllowingStateLoss()
            }catch (e : java.lang.Exception){
                e.message
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            currentFragment = null
        }
    }
}
