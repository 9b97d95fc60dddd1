package com.solvefen.sdk.callback

import com.solvefen.sdk.model.UpdateError

/** How handing the APK to the installer goes. */
interface InstallCallback {
    fun onInstallPrepare()
    fun onInstallStart()
    fun onInstallFailed(error: UpdateError)
}
