/*
 * Data-bound fragment that gives its layout a TestAdFragmentHolder wrapping this fragment as the
 * view model in initView and registers no observers.
 */
package com.garrilix.common.test

import android.os.Bundle

import app.core.TestAdFragmentHolder

import com.garrilix.common.base.base.BaseDbFragment
import com.garrilix.common.databinding.FragmentTestAdBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class TestADFragment : BaseDbFragment<BaseViewModel, FragmentTestAdBinding>() {
    val logTag: String = "TestADFragment"

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(TestAdFragmentHolder(this))
    }
    override fun createObserver() {
    }
}
