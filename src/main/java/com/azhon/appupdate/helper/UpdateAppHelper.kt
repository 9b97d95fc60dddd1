/*
 * Checks for an app update and shows a prompt on the most recently passed activity, which is held
 * only weakly. checkUpdate wires one permanent observer to a shared view model's result, sets the
 * request type, then sends the request; replies come back later through that observer.
 */
package com.azhon.appupdate.helper

import android.app.Activity
import app.core.DeviceInfo
import com.garrilix.common.app.JlApp
import app.core.SingletonHolder2
import com.azhon.appupdate.viewmodel.UpdateAppViewModel
import com.garrilix.common.reference.WeakReferenceDelegate
import com.solvefen.sdk.UpdateSDK
import com.solvefen.sdk.model.VersionInfo

class UpdateAppHelper {

    companion object : SingletonHolder2<UpdateAppHelper>(::UpdateAppHelper) {
        /**
         * This is held in the companion, so every helper instance shares one request state and one
         * result LiveData.
         */
        private val vm by lazy {
            UpdateAppViewModel()
        }
    }

    var updateType: String = ""
    private val activityHolder = WeakReferenceDelegate()
    private var activity by activityHolder
    fun checkUpdate(mActivity: Activity, isSilent: Boolean) {
        // This runs only for a new activity, and hasObservers limits it to one observer, which
        // reads the latest activity when a reply is delivered.
        if (mActivity != activity) {
            activity = mActivity
            if (!vm.updateInfo.hasObservers()) {
                vm.updateInfo.observeForever { t ->
                    //在Activity销毁时，不执行下列逻辑
                    activity?.let { act ->
                        if (act.isDestroyed) {
                            return@observeForever
                        }
                    }
                    //找到新版本
                    if (t != null && t.version != DeviceInfo().getVersionCode(JlApp.instance)) {
                        val info = VersionInfo(
                            t.version,
                            t.versionname,
                            t.link,
                            t.message,
                            0L,
                            t.apkMd5,
                            t.is_force== 1
                        )
                        activity?.let { act -> UpdateSDK.init(act).promptAndUpdate(act, info) }
                    } else {
                        if (updateType == "3") {
                            //已是最新版本，无需处理
                        }
                    }
                }
            }
        }
        updateType = if (isSilent) {
            "3"
        } else {
            ""
        }

        vm.requestNewVersion(updateType)

    }
}
