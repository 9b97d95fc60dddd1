// Stand-in for JetpackMvvm's BaseVmActivity (me.hgj.jetpackmvvm): sets the content view, creates the
// view model of the class's generic type, then calls initView and createObserver.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    /** The content layout; 0 for none (or, in BaseVmDbActivity, the binding's own layout). */
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = initDataBind()
        if (content != null) {
            setContentView(content)
        } else if (layoutId() != 0) {
            setContentView(layoutId())
        }
        mViewModel = createViewModel()
        registerUiChange()
        initView(savedInstanceState)
        createObserver()
    }

    /** The view of a data binding to show, or null to show layoutId(). */
    open fun initDataBind(): View? = null

    private fun createViewModel(): VM = ViewModelProvider(this).get(getVmClazz(this))

    private fun registerUiChange() {
        mViewModel.loadingChange.showDialog.observeInActivity(this) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observeInActivity(this) { dismissLoading() }
    }
}
