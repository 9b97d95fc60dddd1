// Stand-in for JetpackMvvm's BaseVmDbActivity (me.hgj.jetpackmvvm): inflates the data binding of
// layoutId(), or of the binding class the activity is declared with when layoutId() is 0.
package me.hgj.jetpackmvvm.base.activity

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getDbClazz

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var mDatabind: DB

    override fun layoutId(): Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun initDataBind(): View? {
        mDatabind = if (layoutId() != 0) {
            DataBindingUtil.inflate(layoutInflater, layoutId(), null, false)
        } else {
            getDbClazz<DB>(this).getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as DB
        }
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }
}
