/*
 * Gate activity that, once the extras check in initView passes, hosts a fresh TestFragment in
 * R.id.fragmentContainer through a single replace transaction; createObserver does nothing.
 */
package com.garrilix.common.test

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.garrilix.common.R
import com.garrilix.common.base.base.BaseDbActivity
import com.garrilix.common.databinding.ActivityTestTestBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class TestActivity : BaseDbActivity<BaseViewModel, ActivityTestTestBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

        // The screen opens only when the extras carry key "garrilix"; a missing or different value
        // finishes it at once.
        if ("garrilix" != intent?.extras?.getString("key")) {
            finish()
            // Returning here keeps the fragment transaction from running on an activity that is
            // already finishing.
            return
        }

        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment: Fragment = TestFragment()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // replace removes whatever is already in the container, so running initView again swaps in
        // a new TestFragment instead of stacking one on top.
        transaction.replace(R.id.fragmentContainer, fragment)
        transaction.commit()
    }

    override fun createObserver() {
    }
}
