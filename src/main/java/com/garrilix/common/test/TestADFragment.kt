package com.garrilix.common.test

import android.os.Bundle

import core.TestADFragmentHolder

import com.garrilix.common.base.base.BaseDbFragment
import com.garrilix.common.databinding.FragmentTestAdBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class TestADFragment : BaseDbFragment<BaseViewModel, FragmentTestAdBinding>() {
    private val tag: String = "TestADFragment"

    override fun initView(savedInstanceState: Bundle?) {
        // The binding's viewModel variable gets a holder built around this fragment instance.
        mDatabind.viewModel = TestADFragmentHolder(this)
    }
    override fun createObserver() {
    }
}
