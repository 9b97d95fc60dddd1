/*
 * Handles a successful real-name check on the splash screen. It marks the app as passed, updates
 * the shared app config and dismisses the popup. PreventAddictionHelper then either takes over for
 * minors or lets the splash ad flow resume on the activity's view model.
 */
package com.gm.home.activity

import app.core.AppConfigLoader
import app.core.ToastUtils2
import com.gm.home.helper.PreventAddictionHelper
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.RealNameAuthResultBean

//防沉迷系统实名认证的回调
class HomeSplashRealNameListener(private val activity: HomeSplashActivity) {
    fun onAuthSuccess(bean: RealNameAuthResultBean?) {
        JlApp.instance.realNamePassed = true
        AppConfigLoader.appConfig.is_show_real = 2
        ToastUtils2.showToast("已在防沉迷系统实名过，可直接进入游戏", true, false)
        activity.popupView?.dismiss()
        //更新年龄权限
        bean?.let {
            if (AppConfigLoader.appConfig.is_show_prevent_addiction == 1) {
                // Adult status is copied only while prevention is enabled, and a null is_adult
                // counts as not adult.
                AppConfigLoader.appConfig.is_adult = it.is_adult == true
            }
        }

        //走防沉迷成年验证流程 成年了直接进入游戏
        if (PreventAddictionHelper.getInstance().checkShowNoAdultDialog(activity, bean) { activity.finish() }){
            // If the minor dialog was shown, the passed flag is reverted and the splash flow is
            // not resumed.
            JlApp.instance.realNamePassed = false
            return
        }

        activity.mViewModel?.let {
            // 实名认证成功后继续开屏流程
            if (!it.splashStarted) {
                it.showSplashAd()
            }
            it.adLoaded = false
            it.scheduleSplashTimeout()
        }
    }
}
