/*
 * Puts version checking, APK download and APK installation behind one process-wide object, with
 * helper flows that chain the three steps. Each public action logs, then launches the matching
 * core manager call in a main-thread coroutine scope and returns the instance for chaining, so
 * results arrive only through callbacks. Download and install callbacks are wrapped so that an
 * optional notification is updated before the caller's callback runs. When install permission is
 * missing, the APK file and callback are parked in shared fields until onActivityResult re-checks
 * the permission and either resumes the install or reports failure. init must run before
 * getInstance.
 */
package com.solvefen.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solvefen.sdk.callback.InstallCallback
import com.solvefen.sdk.core.DownloadManager
import com.solvefen.sdk.core.InstallManager
import com.solvefen.sdk.core.VersionChecker
import com.solvefen.sdk.model.DownloadProgress
import com.solvefen.sdk.model.VersionInfo
import com.solvefen.sdk.ui.UpdateUIDialogManager
import com.solvefen.sdk.utils.LogUtils
import com.solvefen.sdk.utils.NotificationHelper
import com.solvefen.sdk.utils.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * APK自升级SDK，一键接入检查更新、下载APK、安装功能
 *
 * 使用步骤：
 * 1. 初始化：
 * ```
 * UpdateSDK.init(applicationContext)
 * ```
 * 2. 检查更新：
 * ```
 * UpdateSDK.getInstance().checkVersion("https://api.example.com/check", object : VersionCheckCallback { ... })
 * ```
 * 3. 下载安装：
 * ```
 * UpdateSDK.getInstance().downloadApk(versionInfo, downloadCallback)
 * UpdateSDK.getInstance().installApkWithPermission(activity, apkFile, installCallback)
 * ```
 */
class UpdateSDK private constructor(private val context: Context) {

    /**
     * 自动更新监听器
     */
    interface UpdateListener {
        /**
         * Receives the merged event stream of autoUpdate and updateFromUrl: check, download and
         * install callbacks are each forwarded here, and a failure at any of those stages arrives
         * as onUpdateFailed.
         */
        fun onUpdateFound(versionInfo: VersionInfo)
        fun onLatestVersion()
        fun onDownloadStart()
        fun onDownloadProgress(progress: DownloadProgress)
        fun onDownloadComplete(file: File)
        fun onUpdateFailed(error: com.solvefen.sdk.model.UpdateError)
        fun onInstallPrepare()
        fun onInstallStart()
    }

    // 版本检查器
    private val versionChecker = VersionChecker(context)
    // 下载管理器
    private val downloadManager = DownloadManager(context)
    // 安装管理器
    private val installManager = InstallManager(context)
    // UI 对话框管理器
    private val uiDialogManager = UpdateUIDialogManager()
    // 通知帮助类（Lazy初始化）
    private val notificationHelper by lazy { NotificationHelper(context) }
    // 协程作用域（主线程）
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // 是否启用通知
    private var notificationsEnabled = false
    // 待安装的APK文件（用于权限授予后继续安装）
    private var pendingApkFile: File? = null
    // 待安装回调
    private var pendingInstallCallback: InstallCallback? = null
    // 是否需要在权限授予后继续安装
    private var needResumeInstallAfterPermission = false

    /**
     * Holds the single instance; init creates it at most once and getInstance only reads it.
     */
    companion object {
        /**
         * Volatile so that a thread reading instance outside the lock sees a fully published
         * object in the double-checked init below.
         */
        @Volatile
        private var instance: UpdateSDK? = null

        /**
         * 初始化SDK
         */
        fun init(context: Context): UpdateSDK {
            // Double-checked locking: the fast path returns an existing instance without locking,
            // and the second null check inside synchronized stops two racing threads from each
            // building one. A later init with another context returns the first instance
            // unchanged.
            return instance ?: synchronized(this) {
                // The application context is stored instead of the given one, so passing an
                // Activity does not tie the singleton to that Activity's lifetime.
                instance ?: UpdateSDK(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * 获取UpdateSDK单例实例
         * 必须先调用init()
         */
        fun getInstance(): UpdateSDK {
            // Fails fast with IllegalStateException instead of returning null when init has not
            // run.
            return instance ?: throw IllegalStateException("UpdateSDK未初始化，请先调用init()")
        }
    }

    /**
     * 检查版本
     * @param checkUrl 服务器版本检查API地址
     * @param callback 检查结果回调
     */
    fun checkVersion(checkUrl: String, callback: com.solvefen.sdk.callback.VersionCheckCallback): UpdateSDK {
        LogUtils.d("发起版本检查，URL: $checkUrl")
        // The method returns before the check finishes; the SupervisorJob in scope keeps a failure
        // in this child from cancelling other SDK coroutines.
        scope.launch {
            versionChecker.checkVersion(checkUrl, callback)
        }
        return this
    }

    /**
     * 下载APK文件
     * @param versionInfo 版本信息
     * @param callback 下载状态回调
     * @return UpdateSDK 链式调用支持
     */
    fun downloadApk(versionInfo: VersionInfo, callback: com.solvefen.sdk.callback.DownloadCallback): UpdateSDK {
        LogUtils.d("发起APK下载，URL: ${versionInfo.downloadUrl}")
        // The caller's callback is wrapped: each event first updates the notification when
        // enabled, then is forwarded unchanged, so notification and caller see the same order of
        // events.
        scope.launch {
            downloadManager.downloadApk(versionInfo.downloadUrl, versionInfo.md5, object : com.solvefen.sdk.callback.DownloadCallback {
                override fun onDownloadStart() {
                    // notificationsEnabled is read at each event, not captured at launch, so
                    // calling enableNotifications during a download affects only later events. The
                    // lazy helper is created at its first such use.
                    if (notificationsEnabled) {
                        notificationHelper.showDownloadStart()
                    }
                    callback.onDownloadStart()
                }

                override fun onDownloadProgress(progress: DownloadProgress) {
                    if (notificationsEnabled) {
                        notificationHelper.updateProgress(progress.progress, progress.downloadedSize, progress.totalSize)
                    }
                    callback.onDownloadProgress(progress)
                }

                override fun onDownloadSuccess(file: File) {
                    if (notificationsEnabled) {
                        notificationHelper.showDownloadComplete()
                    }
                    callback.onDownloadSuccess(file)
                }

                override fun onDownloadFailed(error: com.solvefen.sdk.model.UpdateError) {
                    if (notificationsEnabled) {
                        // Falls back to a fixed text when the error carries no message, so the
                        // notification always has something to show.
                        notificationHelper.showDownloadFailed(error.message ?: "下载失败")
                    }
                    callback.onDownloadFailed(error)
                }
            })
        }
        return this
    }

    /**
     * 下载APK文件
     * @param url APK下载地址
     * @param md5 APK MD5校验值（可选）
     * @param callback 下载状态回调
     * @return UpdateSDK 链式调用支持
     */
    fun downloadApk(url: String, md5: String? = null, callback: com.solvefen.sdk.callback.DownloadCallback): UpdateSDK {
        // Same wrapping as the VersionInfo overload, but URL and optional MD5 are given directly;
        // md5 defaults to null, which updateFromUrl also passes.
        LogUtils.d("发起APK下载，URL: $url")
        scope.launch {
            downloadManager.downloadApk(url, md5, object : com.solvefen.sdk.callback.DownloadCallback {
                override fun onDownloadStart() {
                    if (notificationsEnabled) {
                        notificationHelper.showDownloadStart()
                    }
                    callback.onDownloadStart()
                }

                override fun onDownloadProgress(progress: DownloadProgress) {
                    if (notificationsEnabled) {
                        notificationHelper.updateProgress(progress.progress, progress.downloadedSize, progress.totalSize)
                    }
                    callback.onDownloadProgress(progress)
                }

                override fun onDownloadSuccess(file: File) {
                    if (notificationsEnabled) {
                        notificationHelper.showDownloadComplete()
                    }
                    callback.onDownloadSuccess(file)
                }

                override fun onDownloadFailed(error: com.solvefen.sdk.model.UpdateError) {
                    if (notificationsEnabled) {
                        notificationHelper.showDownloadFailed(error.message ?: "下载失败")
                    }
                    callback.onDownloadFailed(error)
                }
            })
        }
        return this
    }

    /**
     * 取消下载
     * @return UpdateSDK 链式调用支持
     */
    fun cancelDownload(): UpdateSDK {
        LogUtils.d("取消下载")
        // Runs directly on the calling thread, not through scope, so it takes effect without
        // waiting for a coroutine to be dispatched.
        downloadManager.cancelDownload()
        return this
    }

    /**
     * 一键检查+提示更新
     * 适合Activity级别使用，自动处理UI
     * @param activity 当前Activity
     * @param checkUrl 版本检查API地址
     */
    fun checkAndPrompt(activity: Activity, checkUrl: String) {
        // Only a new version leads to UI; the latest-version and failure cases are just logged.
        checkVersion(checkUrl, object : com.solvefen.sdk.callback.VersionCheckCallback {
            override fun onNewVersionFound(versionInfo: VersionInfo) {
                promptAndUpdate(activity, versionInfo)
            }
            override fun onLatestVersion() {
                LogUtils.d("已是最新版本")
            }
            override fun onCheckFailed(error: com.solvefen.sdk.model.UpdateError) {
                LogUtils.e("版本检查失败: ${error.message}")
            }
        })
    }

    /**
     * 一键弹窗+下载+安装完整流程
     * @param activity 当前Activity
     * @param versionInfo 版本信息
     */
    fun promptAndUpdate(activity: Activity, versionInfo: VersionInfo) {
        // isForceUpdate selects the flow: the forced path shows download progress inside its
        // dialog and installs only after the completion dialog is confirmed, while the normal path
        // downloads with no progress UI.
        if (versionInfo.isForceUpdate) {
            // 强制更新弹窗
            uiDialogManager.showForce(activity, versionInfo) {
                // 确定按钮点击，开始下载
                downloadApk(versionInfo, object : com.solvefen.sdk.callback.DownloadCallback {
                    override fun onDownloadStart() {}
                    override fun onDownloadProgress(progress: DownloadProgress) {
                        uiDialogManager.updateForceProgress(progress)
                    }
                    override fun onDownloadSuccess(file: File) {
                        // The install starts only after the user confirms the completion dialog,
                        // and goes through the permission check, so it may pause until
                        // onActivityResult.
                        uiDialogManager.showForceDownloadComplete {
                            // 准备安装，需要权限授予
                            installApkWithPermission(activity, file, object : InstallCallback {
                                override fun onInstallPrepare() {}
                                // All dialogs are closed only once installation has actually
                                // started; on install failure they stay open.
                                override fun onInstallStart() {
                                    // 开始安装后关闭对话框
                                    uiDialogManager.dismissAll()
                                }
                                override fun onInstallFailed(error: com.solvefen.sdk.model.UpdateError) {}
                            })
                        }
                    }
                    override fun onDownloadFailed(error: com.solvefen.sdk.model.UpdateError) {
                        uiDialogManager.showForceDownloadFailed(error.message ?: "下载失败")
                    }
                })
            }
        } else {
            // 普通更新弹窗
            uiDialogManager.showNormal(activity, versionInfo,
                onUpdateClick = {
                    downloadApk(versionInfo, object : com.solvefen.sdk.callback.DownloadCallback {
                        // In the normal flow only onDownloadSuccess acts, passing the file to the
                        // permission-checked install; the other events have empty handlers.
                        override fun onDownloadStart() {}
                        override fun onDownloadProgress(progress: DownloadProgress) {}
                        override fun onDownloadSuccess(file: File) {
                            // 准备安装，需要权限授予
                            installApkWithPermission(activity, file, object : InstallCallback {
                                override fun onInstallPrepare() {}
                                override fun onInstallStart() {}
                                override fun onInstallFailed(error: com.solvefen.sdk.model.UpdateError) {}
                            })
                        }
                        override fun onDownloadFailed(error: com.solvefen.sdk.model.UpdateError) {}
                    })
                },
                onLaterClick = {}
            )
        }
    }

    /**
     * 处理Activity回调（权限授予结果）
     * 需要在Activity.onActivityResult中调用
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     * @return UpdateSDK 链式调用支持
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): UpdateSDK {
        // 1002：安装权限请求码
        if (requestCode == 1002 && needResumeInstallAfterPermission) {
            // Acts only when the request code is 1002 and installApkWithPermission left a pending
            // install; otherwise the call does nothing. The outcome is decided by re-checking the
            // permission, not by resultCode or data.
            if (pendingApkFile != null) {
                if (PermissionUtils.checkInstallPermission(context)) {
                    // 权限授予，继续安装
                    val file = pendingApkFile!!
                    // When no callback was parked, a no-op callback stands in so installApk still
                    // receives one.
                    val callback = pendingInstallCallback ?: object : InstallCallback {
                        override fun onInstallPrepare() {}
                        override fun onInstallStart() {}
                        override fun onInstallFailed(error: com.solvefen.sdk.model.UpdateError) {}
                    }
                    // Pending state is cleared before installing, so a callback that calls
                    // installApkWithPermission again starts fresh instead of having its new
                    // pending values wiped afterwards.
                    needResumeInstallAfterPermission = false
                    pendingApkFile = null
                    pendingInstallCallback = null
                    installApk(file, callback)
                } else {
                    // 权限被拒绝
                    val callback = pendingInstallCallback
                    // Same clearing on denial; the callback was copied to a local first because
                    // the field is nulled before it is invoked.
                    needResumeInstallAfterPermission = false
                    pendingApkFile = null
                    pendingInstallCallback = null
                    callback?.onInstallFailed(
                        com.solvefen.sdk.model.UpdateError.InstallError("安装权限被拒绝，无法安装更新")
                    )
                }
            }
        }
        return this
    }

    /**
     * 启用后台下载通知
     * @param enable 是否启用
     * @return UpdateSDK 链式调用支持
     */
    fun enableNotifications(enable: Boolean): UpdateSDK {
        // Read at every download and install event, so the flag can be changed at any time,
        // including mid-download.
        notificationsEnabled = enable
        return this
    }

    /**
     * 安装APK文件（无权限检查，需确保有安装权限）
     * @param apkFile APK文件
     * @param callback 安装状态回调
     * @return UpdateSDK 链式调用支持
     */
    fun installApk(apkFile: File, callback: com.solvefen.sdk.callback.InstallCallback): UpdateSDK {
        LogUtils.d("发起APK安装，文件: ${apkFile.absolutePath}")
        scope.launch {
            // Wraps the callback so that on install start the download notification is cancelled
            // when notifications are enabled; prepare and failure pass straight through.
            installManager.installApk(apkFile, object : com.solvefen.sdk.callback.InstallCallback {
                override fun onInstallPrepare() {
                    callback.onInstallPrepare()
                }

                override fun onInstallStart() {
                    if (notificationsEnabled) {
                        notificationHelper.cancel()
                    }
                    callback.onInstallStart()
                }

                override fun onInstallFailed(error: com.solvefen.sdk.model.UpdateError) {
                    callback.onInstallFailed(error)
                }
            })
        }
        return this
    }

    /**
     * 带权限检查的安装流程
     * 自动检查安装权限，未授权时请求权限
     * @param activity 当前Activity
     * @param apkFile APK文件
     * @param callback 安装回调
     * @return UpdateSDK 链式调用支持
     */
    fun installApkWithPermission(activity: Activity, apkFile: File, callback: com.solvefen.sdk.callback.InstallCallback): UpdateSDK {
        // With permission this is plain installApk. Without it, the file and callback are stored
        // and the permission request is made; the install resumes only if the host Activity
        // forwards its result to onActivityResult. A second call before that result replaces the
        // stored file and callback.
        if (PermissionUtils.checkInstallPermission(activity)) {
            // 权限已授予，直接安装
            installApk(apkFile, callback)
        } else {
            // 权限未授予，保存状态等待授权后继续安装
            needResumeInstallAfterPermission = true
            pendingApkFile = apkFile
            pendingInstallCallback = callback
            PermissionUtils.requestInstallPermission(activity)
        }
        return this
    }

    /**
     * 设置Debug模式
     * @param debug 是否调试模式
     * @return UpdateSDK 链式调用支持
     */
    fun setDebug(debug: Boolean): UpdateSDK {
        // Changes the LogUtils setting, which every component logging through LogUtils shares.
        LogUtils.setDebug(debug)
        return this
    }

    /**
     * 获取当前应用版本名称
     * @return 版本字符串如 "1.0.0"
     */
    fun getCurrentVersionName(): String {
        // Delegates to the version checker, the same component that decides whether an update
        // exists.
        return versionChecker.getCurrentVersionName()
    }

    /**
     * 一键自动检查+下载+安装更新
     * 适合直接调用，用户无需关心内部流程
     * @param checkUrl 版本检查API地址
     * @param listener 更新监听器
     */
    fun autoUpdate(checkUrl: String, listener: UpdateListener) {
        // Event order for a successful run: onUpdateFound, onDownloadStart, onDownloadProgress
        // events, onDownloadComplete, onInstallPrepare, onInstallStart. onLatestVersion ends the
        // flow with no download.
        checkVersion(checkUrl, object : com.solvefen.sdk.callback.VersionCheckCallback {
            override fun onNewVersionFound(versionInfo: VersionInfo) {
                listener.onUpdateFound(versionInfo)
                // 自动开始下载
                downloadApk(versionInfo, object : com.solvefen.sdk.callback.DownloadCallback {
                    override fun onDownloadStart() {
                        listener.onDownloadStart()
                    }

                    override fun onDownloadProgress(progress: DownloadProgress) {
                        listener.onDownloadProgress(progress)
                    }

                    override fun onDownloadSuccess(file: File) {
                        // The install goes through installApk, so no permission check or request
                        // is made here, unlike promptAndUpdate.
                        listener.onDownloadComplete(file)
                        // 自动安装
                        installApk(file, object : com.solvefen.sdk.callback.InstallCallback {
                            override fun onInstallPrepare() {
                                listener.onInstallPrepare()
                            }

                            override fun onInstallStart() {
                                listener.onInstallStart()
                            }

                            override fun onInstallFailed(error: com.solvefen.sdk.model.UpdateError) {
                                listener.onUpdateFailed(error)
                            }
                        })
                    }

                    override fun onDownloadFailed(error: com.solvefen.sdk.model.UpdateError) {
                        listener.onUpdateFailed(error)
                    }
                })
            }

            override fun onLatestVersion() {
                listener.onLatestVersion()
            }

            override fun onCheckFailed(error: com.solvefen.sdk.model.UpdateError) {
                listener.onUpdateFailed(error)
            }
        })
    }

    /**
     * 直接从URL更新（不需要版本检查API）
     * 适合已经知道下载地址的情况
     * @param apkUrl APK下载地址
     * @param listener 更新监听器
     */
    fun updateFromUrl(apkUrl: String, listener: UpdateListener? = null) {
        // No checksum is passed and there is no version check, so onUpdateFound and
        // onLatestVersion are never sent; with a null listener the download and install still run
        // but every event is dropped.
        downloadApk(apkUrl, null, object : com.solvefen.sdk.callback.DownloadCallback {
            override fun onDownloadStart() {
                listener?.onDownloadStart()
            }

            override fun onDownloadProgress(progress: DownloadProgress) {
                listener?.onDownloadProgress(progress)
            }

            override fun onDownloadSuccess(file: File) {
                listener?.onDownloadComplete(file)
                // Install follows the download directly, as in autoUpdate, without a permission
                // check.
                installApk(file, object : com.solvefen.sdk.callback.InstallCallback {
                    override fun onInstallPrepare() {
                        listener?.onInstallPrepare()
                    }

                    override fun onInstallStart() {
                        listener?.onInstallStart()
                    }

                    override fun onInstallFailed(error: com.solvefen.sdk.model.UpdateError) {
                        listener?.onUpdateFailed(error)
                    }
                })
            }

            override fun onDownloadFailed(error: com.solvefen.sdk.model.UpdateError) {
                listener?.onUpdateFailed(error)
            }
        })
    }
}
