/*
 * Base data-binding dialog fragment that inflates layoutId() into mDatabind, styles its dialog
 * window and builds mViewModel, then calls initView and createObserver. The binding is created in
 * onCreateView and the view model in onViewCreated, so both exist before subclass hooks run.
 * canLoadData is reset to true on each view creation and cleared 300 ms after resume by a handler
 * callback. show records the tag that dismiss later posts through EventHub.
 */
package com.garrilix.common.base.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.ext.util.getLayoutInflater
import app.core.EventHub
import app.core.LayoutInflaterChecks
import app.core.OpenedViewFactory
import app.core.TypedHolder

abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    lateinit var mDatabind: DB

    lateinit var mViewModel: VM


    /**
     * The no-argument constructor binds it to the Looper of the thread constructing the fragment;
     * onDestroy clears its pending callbacks.
     */
    private val handler: Handler = android.os.Handler()

    //是否第一次加载
    var canLoadData:Boolean = true
    /** 设置显示居中居上居下等位置，具体效果可自己调整 */
    private val gravity = Gravity.CENTER

    /**
     * Set by show and posted by dismiss; it stays empty if the dialog is shown without this
     * class's show.
     */
    var dialogTag: String? = ""

    companion object{
        //默认值 0
        const val DEFAULT_INT = 0

    }


    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        canLoadData = true
        createViewModel()

        initView(savedInstanceState)
        createObserver()
    }




    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    final override fun dismiss() {
        // Only this path posts the event; dismissAllowingStateLoss is not overridden, so it skips
        // the post.
        EventHub.getInstance().post(TypedHolder(dialogTag, null, 9))

        super.dismiss()
    }


    final override fun onResume() {
        super.onResume()
        // During onResume the fragment lifecycle has not yet reached RESUMED, so it reads STARTED
        // here. A false canLoadData skips the post.
        if (lifecycle.currentState == Lifecycle.State.STARTED) {//fragment可见状态
            if (canLoadData) {
                //延迟执行数据加载
                handler?.postDelayed(HandlerRunnable(this), 300)
            }
        }
    }

    /**
     * Its only effect is clearing canLoadData; until it runs, each further resume posts another
     * copy.
     */
    private class HandlerRunnable(private val fragment: BaseVmDbDialogFragment<*, *>) :
        Runnable {
        override fun run() {
            fragment?.let {
                  // 加载完成后更改状态
                    it.canLoadData = false
            }
        }
    }


    final override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }


    /** 初始化view的方法，必须实现 */
    abstract fun initView(savedInstanceState: Bundle?)

    /** 创建LiveData数据观察者的方法，必须实现 */
    abstract fun createObserver()


    /**
     * 创建Viewmodel
     */

    private fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
    }

    abstract fun layoutId(): Int



    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?{

        val dialog: Dialog? = this.dialog
        val window = dialog?.window

        // Back-press and outside-touch cancelling are both disabled, so the dialog closes only
        // from code. With no activity or window, the styling is skipped.
        if (activity != null && window != null) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)

            // 此处可以修改dialog的一些属性，如取消边框等
            val params = window.attributes
            params.gravity = gravity //显示的位置
            window.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景颜色为透明
                decorView.setBackgroundColor(Color.TRANSPARENT) // 设置 DecorView 根布局的背景颜色为透明
                setDimAmount(0.82f) // 设置昏暗度
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes = params //必须放在 params.width之后
            }
        }


        if (context?.getLayoutInflater() != null) {
            LayoutInflaterChecks.__constructor__(context?.getLayoutInflater()!!)
        }
        try {
            inflater.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }

        // attachToRoot is false, so the root is returned for the fragment to place rather than
        // added to container.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)

        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }


    final override fun show(manager: FragmentManager, tag: String?) {
        this.dialogTag = tag
        //防止重复弹出
        try{
            // If the removal or show throws, the exception is swallowed and the dialog does not
            // appear, though dialogTag is already set.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        }catch ( e:Exception){

        }

    }
}
