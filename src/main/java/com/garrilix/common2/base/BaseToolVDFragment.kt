package com.garrilix.common2.base

import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of the tool fragments: view model and data binding from the class's type arguments; no
 * loading dialog.
 */
abstract class BaseToolVDFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {
    override fun showLoading(message: String) {}

    override fun dismissLoading() {}
}
