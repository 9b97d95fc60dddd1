/*
 * Base data-binding activity that pins the font scale to 1 and installs OpenedViewFactory before
 * creation. It also paints the status bar white and reports resume and pause to Umeng's
 * MobclickAgent. Its loading hooks are sealed as empty methods.
 */
package com.garrilix.common.base.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.core.LayoutInflaterChecks
import app.core.OpenedViewFactory
import app.core.StatusBarHelper

@SuppressLint("CheckResult")
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding>:BaseVmDbActivity<VM, DB>() {


    override fun createObserver() {

    }


    /**
     * Forces fontScale to 1 so the system font size setting does not enlarge text: a scale of 1.3
     * becomes 1.0, so 14sp text is drawn at its base size instead of 18.2.
     */
    final override fun attachBaseContext(newBase: Context) {
        val configuration = newBase.resources.configuration // 获取设置的配置信息
        val fontScale = configuration.fontScale // 获取字体缩放比例
        if (fontScale != 1f) {
            configuration.fontScale = 1f
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    final override fun showLoading(message: String) {

       }

    final override fun dismissLoading() {
    }

    override fun onResume() {
        // If super.onResume throws, the exception is caught and MobclickAgent.onResume is not
        // reached.
        try {
            super.onResume()
            MobclickAgent.onResume(this)
        } catch (e: Exception) {
            e.message
        }

    }

    override fun onPause() {
        try {
            super.onPause()
            MobclickAgent.onPause(this)
        } catch (e: Exception) {
            e.message
        }

    }

    override fun finish() {
        super.finish()
    }

    /**
     * True when the activity is finishing or already destroyed.
     */
    fun isDestroyedOrFinishing(): Boolean {
        return isDestroyed || isFinishing
    }


    override fun getResources(): Resources {
        val resources = super.getResources()
        return resources!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (layoutInflater != null) {
            LayoutInflaterChecks.__constructor__(layoutInflater)
        }
        // The factory is set before super.onCreate so views inflated during creation go through
        // it. A second factory on the same inflater throws, and that failure is swallowed.
        try {
            layoutInflater.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }

        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        window.statusBarColor =  getColor(com.example.library_mvvm.R.color.white)//设置状态栏颜色为白色
    }


}
