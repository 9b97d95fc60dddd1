/*
 * Base data-binding fragment that seals lazy loading, loading hooks and onPause, and installs
 * OpenedViewFactory before the base class creates the view.
 */
package com.garrilix.common.base.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.core.OpenedViewFactory

@SuppressLint("CheckResult")
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment<VM, DB>() {


    override fun initData() {}


    final override fun onPause() {
        super.onPause()
    }


    /**
     * Left empty, so lazy loading does nothing even though lazyLoadTime reports 300 ms.
     */
    final override fun lazyLoadData() {
    }

    final override fun lazyLoadTime(): Long {
        return 300
    }

    final override fun showLoading(message: String) {

    }

    final override fun dismissLoading() {
    }


    override fun createObserver() {
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // LayoutInflater rejects a second factory with an exception, which is caught so view
        // creation continues.
        try {
            inflater.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
