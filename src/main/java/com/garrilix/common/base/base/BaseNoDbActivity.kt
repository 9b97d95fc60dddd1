/*
 * Base activity without data binding that pins the font scale to 1, installs OpenedViewFactory
 * before creation and reports resume and pause to MobclickAgent. Its observer setup, loading hooks
 * and onCreate are sealed.
 */
package com.garrilix.common.base.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.core.OpenedViewFactory

@SuppressLint("CheckResult")
abstract class BaseNoDbActivity<VM : BaseViewModel>:BaseVmActivity<VM>() {


    final override fun createObserver() {

    }


    /**
     * Same font pinning as the data-binding base: fontScale is forced to 1 before the context is
     * wrapped.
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


    /**
     * The !! turns a null from super into a NullPointerException instead of passing null on.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        return resources!!
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        try {
            layoutInflater.factory = OpenedViewFactory()
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        try {
            super.onResume()
            MobclickAgent.onResume(this)
        } catch (e: Exception) {
            e.message
        }

    }

    override fun onPause() {
        // Exceptions from either call are caught; MobclickAgent.onPause is skipped if
        // super.onPause throws.
        try {
            super.onPause()
            MobclickAgent.onPause(this)
        } catch (e: Exception) {
            e.message
        }

    }

}
