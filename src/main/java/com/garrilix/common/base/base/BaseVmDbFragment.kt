/*
 * Base data-binding fragment that inflates layoutId() into mDatabind with OpenedViewFactory
 * installed. In onViewCreated it builds mViewModel, then runs initView, createObserver, the
 * loading observers and initData in that order.
 */
package com.garrilix.common.base.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import app.core.OpenedViewFactory

@SuppressLint("CheckResult")
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel:VM
    lateinit var mDatabind: DB

    private val handler: Handler = android.os.Handler()


    companion object{
        //默认值 0
        const val DEFAULT_INT = 0

    }

    /** 初始化view的方法，必须实现 */
    abstract fun initView(savedInstanceState: Bundle?)

    //用这个方法来执行数据加载并初始化
    open  fun initData()  = Unit

    /** 创建LiveData数据观察者的方法，必须实现 */
    abstract fun createObserver()


    abstract fun layoutId(): Int


    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Setting a second factory on an inflater throws; that case is caught, and inflation
        // continues without OpenedViewFactory.
        try {
            inflater.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }


    override fun onResume() {
        super.onResume()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model outlives view recreation and is cleared only
        // when the fragment itself is destroyed.
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))

        initView(savedInstanceState)
        createObserver()
        // Both loading observers have empty bodies, so loading events from the view model cause no
        // visible change.
        mViewModel.loadingChange.showDialog.observeInFragment(this) {
        }
        mViewModel.loadingChange.dismissDialog.observeInFragment(this) {
        }
        // Runs last, after all observers are attached.
        initData()
    }



    final override fun onDestroy() {
        super.onDestroy()

        handler?.removeCallbacksAndMessages(null)
    }


}
