/*
 * Data-bound fragment that gives its layout a TestFragmentHolder wrapping this fragment as the
 * view model in initView and registers no observers.
 */
package com.garrilix.common.test

import android.os.Bundle

import app.core.TestFragmentHolder

import com.garrilix.common.base.base.BaseDbFragment
import com.garrilix.common.databinding.FragmentTestBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class TestFragment : BaseDbFragment<BaseViewModel, FragmentTestBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(TestFragmentHolder(this))
    }

    override fun createObserver() {
    }
}
