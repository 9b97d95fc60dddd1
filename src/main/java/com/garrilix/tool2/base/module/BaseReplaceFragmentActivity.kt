/*
 * Hosts one fragment passed in through the shared pendingFragment slot, which a caller fills
 * before starting the activity. On first creation, initView puts that fragment into R.id.content,
 * gives it the intent's extras if it has no arguments yet, and clears the slot. If nothing is
 * pending, the activity finishes at once. Every call to finish also sets finishEvent to true.
 */
package com.garrilix.tool2.base.module

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2ActivityReplaceFragmentBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BaseReplaceFragmentActivity : BaseToolVDActivity<BaseViewModel, Tool2ActivityReplaceFragmentBinding>() {

    /**
     * Becomes true after each call to finish; it is set through value, so finish must run on the
     * main thread.
     */
    val finishEvent = MutableLiveData<Boolean>()

    override fun createObserver() {
    }

    override fun finish() {
        super.finish()
        finishEvent.value = true
    }

    override fun initView(savedInstanceState: Bundle?) {

        // On recreation the fragment manager restores the fragment by itself, so it is only added
        // here on a fresh start.
        if (savedInstanceState == null) {
            val page = pendingFragment
            if (page == null) {
                finish()
            } else {
                if (page.arguments == null) {
                    page.arguments = intent.extras // 参数透传
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content, page)
                transaction.commitAllowingStateLoss()
                // Clearing the slot stops a later launch from reusing the same fragment instance.
                pendingFragment = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Shared static slot that must be filled before this activity's initView runs.
         */
        var pendingFragment: Fragment? = null

    }
}
