/*
 * Debug screen that installs a test-tools click handler and provides view-click handlers for
 * checking app updates and preloading a mixed splash ad. The sign-in and withdraw handlers have
 * empty bodies. Calendar permission results are forwarded to SignRemindCalendarUtil.
 */
package com.gm.home.activity

import android.os.Bundle
import android.view.View
import app.core.ReportParams
import app.core.AppConfigLoader
import app.core.CalendarStrings
import app.core.AppSettings as Constants
import com.garrilix.common.utils.calendar.SignRemindCalendarUtil
import app.core.TestToolsClickListener
import com.azhon.appupdate.helper.UpdateAppHelper
import com.home.activity.databinding.ActivityTestBinding
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.base.base.BaseDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class  TestActivity  : BaseDbActivity<BaseViewModel, ActivityTestBinding>() {

    companion object {
        const val REQUEST_FLAG = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (Constants.getLayoutType() == 0) {
            val appConfig = AppConfigLoader.appConfig
            appConfig.notify_withdraw_status
        }

        mDatabind.testTools.setOnClickListener(TestToolsClickListener())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the calendar permission request code is handled here, and every other result goes
        // only to the superclass.
        if (requestCode == CalendarStrings.calendarPremiss){
            // The activity is passed with a null second argument, and the raw grant results are
            // handed on unchanged.
            SignRemindCalendarUtil.dealPermissionResult(this@TestActivity, null, grantResults)
        }
    }

    fun checkAppVersion(view: View) {
        UpdateAppHelper.getInstance().checkUpdate(this, true)
    }

    fun watchMixSplashAD(view: View) {
        // ReportParams carries a fixed test label for this preload, and null is passed as the
        // third argument.
        val reportParams = ReportParams("测试混竞开屏")
        Mode4WarmupController.preloadSplashAd(this, reportParams, null)
    }

    fun goSignIn(view: View) {

    }

    fun goWithdraw(view: View) {

    }


}
