package com.solvefen.sdk.callback

import com.solvefen.sdk.model.UpdateError
import com.solvefen.sdk.model.VersionInfo

/** The answer of a version check. */
interface VersionCheckCallback {
    fun onNewVersionFound(versionInfo: VersionInfo)
    fun onLatestVersion()
    fun onCheckFailed(error: UpdateError)
}
