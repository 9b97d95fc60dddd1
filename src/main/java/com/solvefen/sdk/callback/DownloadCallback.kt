package com.solvefen.sdk.callback

import com.solvefen.sdk.model.DownloadProgress
import com.solvefen.sdk.model.UpdateError
import java.io.File

/** How an APK download goes. */
interface DownloadCallback {
    fun onDownloadStart()
    fun onDownloadProgress(progress: DownloadProgress)
    fun onDownloadSuccess(file: File)
    fun onDownloadFailed(error: UpdateError)
}
