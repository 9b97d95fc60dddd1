/*
 * Base fragment without data binding that calls LayoutInflaterChecks.__constructor__ on the
 * context's inflater and installs OpenedViewFactory before the base class builds the view. Lazy
 * loading, loading hooks, initData and createObserver are sealed as empty.
 */
package com.garrilix.common.base.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.getLayoutInflater
import app.core.LayoutInflaterChecks
import app.core.OpenedViewFactory

@SuppressLint("CheckResult")
abstract class BaseNoDbFragment<VM : BaseViewModel> : BaseVmFragment<VM>() {


    final override fun initData() {}


    final override fun onPause() {
        super.onPause()
    }


    final override fun lazyLoadData() {
    }

    final override fun lazyLoadTime(): Long {
        return 300
    }

    final override fun showLoading(message: String) {

    }

    final override fun dismissLoading() {
    }


    final override fun createObserver() {
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs only while the fragment is attached, since context is null otherwise.
        if (context?.getLayoutInflater() != null) {
            LayoutInflaterChecks.__constructor__(context?.getLayoutInflater()!!)
        }
        // A failure to set the factory is swallowed, and inflation proceeds.
        try {
            inflater.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
