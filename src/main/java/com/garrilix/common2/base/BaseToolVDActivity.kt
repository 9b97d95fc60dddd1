package com.garrilix.common2.base

import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of the tool screens: view model and data binding from the class's type arguments; no
 * loading dialog.
 */
abstract class BaseToolVDActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {
    override fun createObserver() {}

    override fun showLoading(message: String) {}

    override fun dismissLoading() {}
}
