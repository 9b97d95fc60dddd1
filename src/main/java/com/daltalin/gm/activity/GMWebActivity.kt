package com.daltalin.gm.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.webkit.DownloadListener
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.app.AppStateHolder
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.push.PushRecallEventReporter
import com.garrilix.common.utils.GsonUtil
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.R
import com.daltalin.gm.constants.RedGroupEvent
import com.daltalin.gm.util.calendar.CalendarRemindUtil
import com.daltalin.gm.viewmodel.GameJsInteractionHandler
import com.daltalin.gm.viewmodel.GameViewModel
import com.daltalin.gm.viewmodel.YiDunBusinessType
import com.daltalin.gm.viewmodel.YiDunViewModel
import com.daltalin.gm.databinding.ActivityWebGmBinding
import com.netease.htprotect.HTProtect
import app.core.ReportParams
import app.core.AppConfigLoader
import app.core.AppSessionManager
import app.core.Callback3
import app.core.CalendarPermissionCallback
import app.core.DataListCallback
import app.core.DataListHandler
import app.core.ErrorReporter
import app.core.FeedAdCallback
import app.core.FileUtils2
import app.core.GameRequestCallback
import app.core.GameWebLoadCallback
import app.core.GmWebViewClient
import app.core.AppSettings
import app.core.KvStore
import app.core.MainThreadPoster
import app.core.GlobalExecutor
import app.core.ObserverFunctionAdapter
import app.core.RandomText
import com.daltalin.gm.request.gameRequest
import app.core.RedGroupNotifier
import app.core.ScreenCallback
import app.core.ShakeSensorListener
import app.core.ShortcutUtil
import app.core.StartupNotifyTask
import app.core.StatusBarHelper
import app.core.SwitchObserver
import app.core.ToastUtils2
import app.core.WebLoadOptions
import app.core.WindowHeightUtil
import app.core.ZipDownloadTask
import me.hgj.jetpackmvvm.ext.view.gone
import java.io.File
import java.util.concurrent.RejectedExecutionException

/**
 * Implements Callback3 through onDone and DownloadListener through onDownloadStart; mViewModel and
 * mDatabind are inherited from WithdrawBaseDbActivity and are used by every lifecycle method
 * below.
 */
class GMWebActivity : WithdrawBaseDbActivity<GameViewModel,ActivityWebGmBinding>(), Callback3,
    DownloadListener {

    /**
     * 传感器管理类
     */
    private var sensorManager: SensorManager? = null

    /**
     * 传感器
     */
    private var accelerometer: Sensor? = null

    var accelerationValue: Float = 0f

    var previousAcceleration: Float = 0f

    // 传感器是否已注册
    private var sensorRegistered = false

    // 是否需要注册传感器
    private var sensorRequested = false

    /**
     * The same listener instance is passed to both registerListener and unregisterListener, which
     * SensorManager needs to match and remove the registration.
     */
    private val sensorListener = ShakeSensorListener(this)

    var sensorThreshold: Float = 0.0f

    var shakeTriggered: Boolean = false

    var firstShake: Boolean = true

    val shakeThreshold: Float = 1.0f

    val shakeFactor: Float = 0.5f

    val shakeIntervalMs: Long = 100L

    /**
     * Created in onCreate and never cleared in this class, so the non-null checks in the config
     * observer, onStart and onDestroy pass once onCreate has run.
     */
    private var yiDunViewModel: YiDunViewModel? = null

    var launchTime: Long = 0L



    // 上次按返回键的时间
    private var lastBackPressTime: Long = 0
    private val tag = "GMWebActivity"
    /**
     * Last URL handed to the WebView by loadGameUrl or by the coinBalance observer; it is null
     * when the config holds no game_web_url.
     */
    private var gameUrl: String? = ""
    private var webTitle: String? = ""
    /**
     * Read from the web_titlebar_bg_is_alpha extra in initView; true hides the title bar in
     * updateTitleBarLayout and lets the WebView reach the top of the screen.
     */
    var titleBarTransparent: Boolean = false

    // 日历权限
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CalendarPermissionCallback(this, 8)
    )

    // 日历提醒工具类
    private var calendarHelper: CalendarRemindUtil? = null
    // 最近一次日历请求是否为删除，权限授予后按它重新执行
    var calendarDeleting = false

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. While it is false,
         * onBackPressed ignores the back key entirely, and onDestroy sets it back to true.
         */
        var exitConfirmEnabled = true

        /**
         * 日历提醒的天数
         */
        val CALENDAR_REMIND_DAYS: MutableList<Int> = mutableListOf(2, 4, 6)
    }

    override fun layoutId(): Int = R.layout.activity_web_gm

    /**
     * Every observer here is bound to this activity's lifecycle. Most forward a native result by
     * loading a javascript: URL, and every argument is passed through jsArg first, so quotes or
     * backslashes in the data can't end the JS string literal.
     */
    override fun createObserver() {
        super.createObserver()
        //  回传数据
        mViewModel.loginResult.observe(this, ObserverFunctionAdapter({ data: Array<String> ->
            mDatabind.jlWebView.loadUrl(
                "javascript:receiveData('" + jsArg(data[0]) + "','" + jsArg(data[1]) + "')"
            )
        }, 6))
        //  错误信息
        mViewModel.withdrawInfo2.observe(this, ObserverFunctionAdapter({ data: Array<Any?> ->
            val failModel = data[1] as RequestFailModel
            // data[0] is used as a tag and data[1] must be a RequestFailModel, whose errCode and
            // errMsg become the second and third arguments.
            mDatabind.jlWebView.loadUrl(
                "javascript:receiveError('" + jsArg(data[0]) + "','" + jsArg(failModel.errCode) + "','" + jsArg(failModel.errMsg) + "')"
            )
        }, 6))
        //  翻倍结果
        mViewModel.gameUrl.observe(this, ObserverFunctionAdapter({ data: Array<String> ->
            mDatabind.jlWebView.loadUrl(
                "javascript:receiveDoubleResult('" + jsArg(data[0]) + "','" + jsArg(data[1]) + "','" + jsArg(data[2]) + "')"
            )
        }, 6))
        mViewModel.rewardVideoState.observe(this, SwitchObserver(this, 9))
        // 视频
        mViewModel.adLoaded.observe(this, ObserverFunctionAdapter({ msg: String? ->
            val dataArray = msg!!.split("-")
            // msg is split on every '-', so onAdClose-a-b gives onAdClose('a','b'). The chosen
            // branch needs as many parts as it reads, and a part that itself contains '-' is cut
            // in two. Unknown tags are ignored.
            when (dataArray[0]) {
                "onAdClose" -> {
                    mDatabind.jlWebView.loadUrl(
                        "javascript:onAdClose('" + jsArg(dataArray[1]) + "','" + jsArg(dataArray[2]) + "')"
                    )
                }

                "onAdShow" -> {
                    mDatabind.jlWebView.loadUrl(
                        "javascript:onAdShow('" + jsArg(dataArray[1]) + "','" + jsArg(dataArray[2]) + "')"
                    )
                }

                "onAdFail" -> {
                    mDatabind.jlWebView.loadUrl(
                        "javascript:onAdFail('" + jsArg(dataArray[1]) + "')"
                    )
                }

                "onAdSkip" -> {
                    mDatabind.jlWebView.loadUrl(
                        "javascript:onAdSkip('" + jsArg(dataArray[1]) + "','" + jsArg(dataArray[2]) + "')"
                    )
                }
            }
        }, 6))
        // 全屏插屏
        mViewModel.toastMessage.observe(this, ObserverFunctionAdapter({ msg: String? ->
            val dataArray = msg!!.split("-")
            // Same split as the video observer, but only close and fail are handled, and they map
            // to the onInterFull page functions.
            when (dataArray[0]) {
                "onAdClose" -> {
                    mDatabind.jlWebView.loadUrl(
                        "javascript:onInterFullAdClose('" + jsArg(dataArray[1]) + "','" + jsArg(dataArray[2]) + "')"
                    )
                }

                "onAdFail" -> {
                    mDatabind.jlWebView.loadUrl(
                        "javascript:onInterFullAdFail('" + jsArg(dataArray[1]) + "')"
                    )
                }
            }
        }, 6))
        // 需要实名认证
        mViewModel.verifyUserInfoLiveData.observe(this, ObserverFunctionAdapter({ status: Boolean? ->
            if (status!!) {
                mDatabind.jlWebView.loadUrl("javascript:showWithdrawRealNameDialog()")
            }
        }, 6))
        // 提现中断
        mViewModel.interruptLiveData.observe(this, ObserverFunctionAdapter({ flag: Boolean? ->
            if (flag!!) {
                mDatabind.jlWebView.loadUrl("javascript:withdrawInterrupt()")
            }
        }, 6))
        // 权限不足
        mViewModel.messageLiveData.observe(this, ObserverFunctionAdapter({ flag: Any? ->
            if (flag == true) {
                // flag is typed Any?, so only the Boolean true triggers the call; false, null or
                // any other value does nothing.
                mDatabind.jlWebView.loadUrl("javascript:permissionDeny()")
            }
        }, 6))
        // The JSON text becomes withdrawSuccess's single argument; the withdrawSuccess observer
        // further down calls the same page function with no argument.
        mViewModel.successJsonLiveData.observe(this, ObserverFunctionAdapter({ msg: String? ->
            mDatabind.jlWebView.loadUrl(
                "javascript:withdrawSuccess('" + jsArg(msg) + "')"
            )
        }, 6))
        // 把配置数据同步到页面
        mViewModel.loading.observe(this, ObserverFunctionAdapter({
            // Records that this event has fired, so the config observer knows to push config_data
            // again once the display mode has been applied.
            mViewModel.rewardShown = true
            val configData = KvStore.getString("config_data", "")
            if (!TextUtils.isEmpty(configData)) {
                // This call wraps the argument in double quotes rather than single; jsArg escapes
                // both quote characters, so either form holds.
                mDatabind.jlWebView.loadUrl("javascript:configResultData(\"${jsArg(configData)}\")")
            }
        }, 6))
        // 配置加载完成
        AppStateHolder.instance.displayModeChanged.observe(this, ObserverFunctionAdapter({

            // displayMode 1 picks splash_bg_img and any other value picks feed_splash_bg_img;
            // onCreate makes the same choice earlier from AppSettings.getLayoutType.
            mDatabind.coverIv.setBackgroundResource(
                (if (AppConfigLoader.appConfig!!.displayMode == 1) {
                    com.garrilix.common.R.drawable.splash_bg_img
                } else com.garrilix.common.R.drawable.feed_splash_bg_img)
            )
            // 保存登录状态
            KvStore.putBoolean(
                "is_login",
                AppConfigLoader.appConfig?.userData?.isBind_wx ?: false
            )

            // In displayMode 1 the activity finishes, but the overridden finish first steps back
            // through the WebView history while it can and finishAllowed is false.
            if (AppConfigLoader.appConfig!!.displayMode == 1) {
                this.finish()
            } else {
                AppConfigLoader.appConfig!!.setConfigSuccess(true)
                if (yiDunViewModel != null) {
                    YiDunViewModel.reportRoleInfo(YiDunBusinessType.REWARD_VIDEO)
                }
                if (yiDunViewModel != null) {
                    YiDunViewModel.trackView(mDatabind.jlWebView, "游戏webview")
                }
                // Runs only if the loading observer already fired; unlike that path, this one
                // sends config_data even when it is empty.
                if (mViewModel.rewardShown) {
                    // 把配置数据同步到页面
                    val configData = KvStore.getString("config_data", "")
                    mDatabind.jlWebView.loadUrl("javascript:configResultData(\"${jsArg(configData)}\")")
                }
                // Because loadGameUrl sets urlLoaded, repeated config events don't reload the
                // page; a null game_web_url leaves urlLoaded false, so the next event tries again.
                if (!urlLoaded) {
                    // 再次请求获取游戏界面
                    loadGameUrl()
                }
                // 下载游戏本地H5资源
                if (!TextUtils.isEmpty(AppConfigLoader.appConfig!!.game_zip_url) && ZipDownloadTask.needsUpdate()) {
                    val mViewModel = mViewModel
                    val gameDownloadUrl = AppConfigLoader.appConfig!!.game_zip_url
                    val zipVersion = FileUtils2.getFileExtension(gameDownloadUrl)
                    val externalFilesDir = JlApp.instance.getExternalFilesDir(null)
                    // Each download gets a new random three-character folder name, saved as
                    // game_cache_dir; the folder is created before the task is submitted.
                    val random = RandomText.getRandom(3)
                    KvStore.putString("game_cache_dir", random)
                    val gameDir = File("$externalFilesDir/game/$random")
                    mViewModel.gameDir = gameDir
                    if (!gameDir.exists()) {
                        mViewModel.gameDir?.mkdirs()
                    }
                    val downloadTask = ZipDownloadTask(
                        "${JlApp.instance.getExternalFilesDir(null)}/game/${FileUtils2.getGameCacheDir()}"
                    )
                    downloadTask.url = gameDownloadUrl
                    downloadTask.fileName = "game_h5.$zipVersion"
                    downloadTask.listener = mViewModel.downloadListener
                    // Submission can fail before the task runs: a saturated executor throws
                    // RejectedExecutionException, and failing to start a thread can surface as
                    // OutOfMemoryError. Both are passed to the listener's onError, so the download
                    // listener sees a single failure path.
                    try {
                        downloadTask.executor.execute(downloadTask.task)
                    } catch (e: RejectedExecutionException) {
                        val error = IllegalStateException("游戏资源下载任务提交失败：线程池繁忙", e)
                        downloadTask.listener?.onError(error)
                    } catch (e: OutOfMemoryError) {
                        // Only thread-creation OutOfMemoryErrors are converted; any other
                        // OutOfMemoryError is rethrown unchanged.
                        if (!GlobalExecutor.isThreadCreationError(e)) {
                            throw e
                        }
                        val error = IllegalStateException("游戏资源下载任务提交失败：线程资源不足", e)
                        downloadTask.listener?.onError(error)
                    }
                }
                //   快捷方式入口创建
                val appShortcuts = AppConfigLoader.appConfig!!.app_shortcuts
                GsonUtil.serializedToJson(appShortcuts)
                // All dynamic shortcuts are removed on every config event, so a null or empty
                // app_shortcuts list leaves the app with none, and a non-empty list is rebuilt by
                // ShortcutUtil.
                getSystemService(ShortcutManager::class.java).removeAllDynamicShortcuts()
                if (appShortcuts != null && appShortcuts.size > 0) {
                    ShortcutUtil.prepareShortcuts(
                        this,
                        appShortcuts,
                        DataListHandler(this, 1)
                    )
                }
            }
        }, 6))
        //  游戏H5更新完毕
        mViewModel.taskDone.observe(this, ObserverFunctionAdapter({ done: Boolean? ->
            if (done!!) {
                val hasLocalResources = KvStore.getString("ZIP_VERSION", "")
                val gameHtmlFile = File(
                    JlApp.instance.getExternalFilesDir(null),
                    "game/" + FileUtils2.getGameCacheDir() + "/game_h5/index.html"
                )
                if (!TextUtils.isEmpty(hasLocalResources) && gameHtmlFile.exists()) {
                    AppConfigLoader.appConfig!!.game_web_url =
                        "file://" + JlApp.instance.getExternalFilesDir(null) + "/game/" + FileUtils2.getGameCacheDir() + "/game_h5/index.html"

                    mDatabind.jlWebView.loadUrl(AppConfigLoader.appConfig!!.game_web_url)
                }
            }
        }, 6))
        mViewModel.gameUrlReloaded.observe(this, ObserverFunctionAdapter({ reloaded: Boolean? ->
            if (reloaded!!) {
                if (AppConfigLoader.appConfig == null || AppConfigLoader.appConfig!!.game_web_url == null || !AppConfigLoader.appConfig!!.game_web_url!!.startsWith(
                        "http"
                    )
                ) {
                    AppConfigLoader.appConfig!!.game_web_url =
                        KvStore.getString("KEY_GM_URL", "")
                    loadGameUrl()
                }
            }
        }, 6))
        // 重力感应配置
        mViewModel.taskStatus.observe(this, ObserverFunctionAdapter({ status: Boolean? ->
            if (status!!) {
                // sensorRequested is never cleared afterwards, so onResume registers the listener
                // again after every onPause.
                sensorRequested = true
                registerSensor()
            }
        }, 6))
        mViewModel.errorMessage.observe(this, ObserverFunctionAdapter({ flag: Boolean? ->
            if (flag!!) {
                // Add path: calendarDeleting is set to false and a fresh CalendarRemindUtil
                // replaces any earlier one. Result 0 requests both calendar permissions, and
                // result 1 notifies the page only if checkHasData finds entries for
                // CALENDAR_REMIND_DAYS.
                calendarDeleting = false
                calendarHelper = CalendarRemindUtil()
                calendarHelper?.callBack = { calendarResult: Int ->

                    when (calendarResult) {
                        0 -> {
                            permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.WRITE_CALENDAR,
                                    Manifest.permission.READ_CALENDAR
                                )
                            )
                        }

                        1 -> {
                            if (CalendarRemindUtil.checkHasData(
                                    this,
                                    CALENDAR_REMIND_DAYS
                                )
                            ) {
                                mDatabind.jlWebView.loadUrl("javascript:addCalendarSuccess()")
                            }
                        }
                    }
                }
                calendarHelper?.fetchPermission(
                    this, true, CALENDAR_REMIND_DAYS
                )
            }
        }, 6))
        mViewModel.shareStatus.observe(this, ObserverFunctionAdapter({ flag: Boolean? ->
            if (flag!!) {
                // Delete path: calendarDeleting is set to true and an existing helper is reused
                // with a new callback. Result 0 requests permissions, and result 2 notifies the
                // page only once checkHasData no longer finds the entries.
                calendarDeleting = true
                if (calendarHelper == null) {
                    calendarHelper = CalendarRemindUtil()
                }
                calendarHelper?.callBack = { calendarResult: Int ->

                    when (calendarResult) {
                        0 -> {
                            permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.WRITE_CALENDAR,
                                    Manifest.permission.READ_CALENDAR
                                )
                            )
                        }

                        2 -> {
                            if (!CalendarRemindUtil.checkHasData(
                                    this,
                                    CALENDAR_REMIND_DAYS
                                )
                            ) {
                                mDatabind.jlWebView.loadUrl("javascript:deleteCalendarSuccess()")
                            }
                        }
                    }
                }
                calendarHelper?.fetchPermission(
                    this, false, CALENDAR_REMIND_DAYS
                )
            }
        }, 6))
        //  播放音乐
        AppStateHolder.instance.musicEnabled.observe(this, ObserverFunctionAdapter({
            // Runs only in displayMode 0 with the network available; otherwise the event is
            // dropped without setting the music flag.
            if (AppConfigLoader.appConfig!!.displayMode == 0) {
                if (ErrorReporter.isNetworkAvailable(this)) {
                    AppConfigLoader.appConfig!!.setNeedPlayMusic(true)
                    RedGroupNotifier.showNotificationButtons(
                        this,
                        DataListCallback(this, 0)
                    )
                }
            }
        }, 6))
        // 重新加载游戏地址
        mViewModel.coinBalance.observe(this, ObserverFunctionAdapter({
            gameUrl = AppConfigLoader.appConfig!!.game_web_url
            gameUrl?.let { mDatabind.jlWebView.loadUrl(it, WebLoadOptions.defaultOptions()) }
        }, 6))
        //  切换标签页
        mViewModel.tabIndex.observe(this, ObserverFunctionAdapter({
            mDatabind.jlWebView.loadUrl(
                "javascript:changeTab('" + jsArg(it) + "')"
            )
        }, 6))

        // 提现
        mViewModel.withdrawSuccess.observe(this, ObserverFunctionAdapter({ b: Boolean? ->
            if (b!!) {
                // true calls withdrawSuccess() and false calls withdrawInterrupt(), the same page
                // function that interruptLiveData triggers.
                mDatabind.jlWebView.loadUrl("javascript:withdrawSuccess()")
            } else {
                mDatabind.jlWebView.loadUrl("javascript:withdrawInterrupt()")
            }
        }, 6))
        mViewModel.shareResult.observe(this, ObserverFunctionAdapter({ b: Boolean? ->
            if (b!!) {
                mDatabind.jlWebView.loadUrl("javascript:shareSuccess()")
            }
        }, 6))
        // 底部信息流广告
        mViewModel.smallFeedReady.observe(this, ObserverFunctionAdapter({ ready: Boolean? ->
            if (ready!!) {
                // The bottom banner is placed in flAdContainer; the ReportParams label tags this
                // placement, and FeedAdCallback is passed as the request callback.
                val mfeedLayout: FrameLayout = mDatabind.flAdContainer
                val mReportParams = ReportParams("主界面底部信息流")
                val requestCallback =
                    FeedAdCallback(this, 4)
                Mode4WarmupController.showFeedBannerAd(
                    this,
                    mfeedLayout,
                    requestCallback,
                    mReportParams
                )
            }
        }, 6))

    }

    /**
     * Double-press exit. The first press, or any press more than 2000 ms after the last, only
     * shows a toast and records the time. A press within 2000 ms runs the normal back handling and
     * then AppSessionManager.finishAllActivity. For example, presses at 10000 and 11500 ms exit,
     * while presses at 10000 and 12001 ms show the toast twice.
     */
    override fun onBackPressed() {
        /**
         * 双击退出游戏逻辑
         */
        if (exitConfirmEnabled) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackPressTime > 2000) {
                // 提示用户再按一次退回桌面
                lastBackPressTime = currentTime
                ToastUtils2.showToast(
                    "再按一次，退出到桌面",
                    true,
                    false
                )
            } else {
                // 用户在两秒内再次按下返回键，退回桌面
                super.onBackPressed()
                AppSessionManager.finishAllActivity()
            }
        }
    }

    override fun finish() {
        // While the WebView has history and finishAllowed is exactly false, finishing becomes a
        // WebView back step. A null finishAllowed counts as not false, so in that case the view
        // model is cleared, both app flags are reset and the activity really finishes.
        if (mDatabind.jlWebView.canGoBack() && AppStateHolder.instance.finishAllowed.value == false) {
            mDatabind.jlWebView.goBack()
        } else {
            mViewModel.clear()
            JlApp.instance.exiting = false
            AppStateHolder.instance.finishAllowed.value = false
            super.finish()
        }
    }

    override fun onDestroy() {
        exitConfirmEnabled = true
        mDatabind.jlWebView.removeAllViews()
        mDatabind.jlWebView.destroy()
        super.onDestroy()
        JlApp.instance.appDestroyed = true
        // Undoes the touch-event registration made in onStart, under the same non-null check.
        if (yiDunViewModel != null) {
            HTProtect.unregisterTouchEvent()
        }
    }

    /**
     * Handles a re-launch of the running instance. Actions 4 to 6 record a push recall, 4 and 5
     * also report a red-group event, and any action from 1 to 6 is forwarded to sendLaunchAction.
     * Other or null actions only set newIntentReceived.
     */
    override fun onNewIntent(intent: Intent?) {
        when (intent?.action) {
            // A notification-bar launch brings the user back: today's push recall is reported.
            "4", "5", "6" -> PushRecallEventReporter.recordRecall(this)
            else -> {}
        }
        super.onNewIntent(intent)
        newIntentReceived = true
        when (intent?.action) {

            "4" -> {
                gameRequest().reportRedGroupEvent(
                    RedGroupEvent.NotificationRedPacket,
                    GameRequestCallback()
                )
            }

            "5" -> {
                gameRequest().reportRedGroupEvent(
                    RedGroupEvent.NotificationOthers,
                    GameRequestCallback()
                )
            }
        }
        // A null action is not in the array, so it is never forwarded from here, whereas onCreate
        // forwards the launch action even when it is null.
        when (intent?.action in arrayOf("1", "2", "3", "4", "5", "6")) {
            true -> {
                sendLaunchAction(intent?.action)
            }

            else -> {

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launch action is forwarded before super.onCreate, so it goes out before any view or
        // binding setup in this method.
        sendLaunchAction(intent?.action)
        super.onCreate(savedInstanceState)
        mDatabind.coverIv.setBackgroundResource(
            (if (AppSettings.getLayoutType() == 1) {
                com.garrilix.common.R.drawable.splash_bg_img
            } else com.garrilix.common.R.drawable.feed_splash_bg_img)
        )
        if (supportActionBar?.isShowing == true) {
            supportActionBar?.hide()
        }
        StatusBarHelper.setTranslucent(this)
        // The flTranslucent spacer is sized to the status bar height, so the content below it
        // starts under the translucent status bar.
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this)
        val params = mDatabind.root.findViewById<FrameLayout>(R.id.flTranslucent).layoutParams
        params.height = statusBarHeight
        mDatabind.root.findViewById<FrameLayout>(R.id.flTranslucent).layoutParams = params
        yiDunViewModel = YiDunViewModel()
        mDatabind.setDarkMode(titleBarTransparent)
        updateTitleBarLayout()
        mDatabind.setPageData(this)
        mViewModel.loadCallback = GameWebLoadCallback(this)

    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.lDefaultPage.root.setBackgroundColor(Color.WHITE)
        if(intent != null){
            // Both extras are optional: a missing web_title leaves the title null, and a missing
            // alpha flag keeps the title bar opaque.
            webTitle = intent.getStringExtra("web_title")
            titleBarTransparent = intent.getBooleanExtra("web_titlebar_bg_is_alpha", false)
        }

        mDatabind.lTitlebar.titleText.text = webTitle
        AppSessionManager.onEvent(this, "count_into_webview")
        mDatabind.jlWebView.apply {
            this.activity = this@GMWebActivity
            this.setDownloadListener(this@GMWebActivity)
        }
        mViewModel.activity = this
        mViewModel.jsInteraction = GameJsInteraction(this)
        mViewModel.jsInteraction!!.setGameJsListener(
            GameJsInteractionHandler(
                mViewModel,
                null
            )
        )
        mViewModel.jsInteraction?.setJsHbyListener(ScreenCallback(this, 2))
        // Page scripts reach jsInteraction as window.android, and only the members that the class
        // exposes through the JavaScript-interface mechanism are callable. Both listeners are set
        // before this line.
        mDatabind.jlWebView.addJavascriptInterface(mViewModel.jsInteraction!!, "android")

        mDatabind.jlWebView.setWebLoadingListener(GmWebViewClient(this, 1))

        val w: Window = window
        WindowHeightUtil.adjust(w)

        // A game URL stored in an earlier session is shown right away; without one, the WebView
        // stays unloaded until config arrives.
        val gameUrl = KvStore.getString("game_web_url", "")
        if (!TextUtils.isEmpty(gameUrl)) {
            mDatabind.jlWebView.loadUrl(gameUrl)
        }

    }

    override fun onStart() {
        super.onStart()
        Glide.with(this).resumeRequests()
        // Each time the activity becomes visible, the page's onShow() is invoked and
        // StartupNotifyTask is posted with a 20 ms delay.
        mDatabind.jlWebView.loadUrl("javascript:onShow()")
        MainThreadPoster.postDelayed(
            StartupNotifyTask(
                this,
                0
            ), 20
        )
        if (yiDunViewModel != null) {
            HTProtect.registerTouchEvent(1, 1)
        }

    }

    override fun onResume() {
        super.onResume()
        mDatabind.jlWebView.onResume()
        registerSensor()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering clears sensorRegistered but not sensorRequested, so registerSensor in
        // onResume registers the listener again.
        if (sensorRegistered && accelerometer != null) {
            sensorManager?.unregisterListener(sensorListener, accelerometer)
            sensorRegistered = false
        }
        Glide.with(this).pauseRequests()

    }

    /**
     * Each stop prunes old game download folders. The keep set names the current cache folder, so
     * the folder the WebView may be loading from is left in place.
     */
    override fun onStop() {
        super.onStop()
        // 清理游戏目录下除当前缓存目录外的子目录
        FileUtils2.deleteSubdirectories(
            "${JlApp.instance.getExternalFilesDir(null)}/game",
            setOf(FileUtils2.getGameCacheDir(), "")
        )

    }

    /**
     * Both branches refresh the status bar. In ConstraintLayout params, 0 is PARENT_ID and -1 is
     * UNSET, so the transparent case pins the WebView container to the parent's top, while the
     * opaque case drops that constraint and places the container below include_title_bar.
     */
    fun updateTitleBarLayout() {
        if (titleBarTransparent) {
            StatusBarHelper.refresh(this)
            // 透明标题栏时隐藏标题栏，内容贴顶显示
            mDatabind.lTitlebar.root.gone()
            val contenlayoutParams =
                mDatabind.flWebview.layoutParams as ConstraintLayout.LayoutParams
            contenlayoutParams.topToTop = 0
            contenlayoutParams.topToBottom = -1
            mDatabind.flWebview.layoutParams = contenlayoutParams
        } else {
            StatusBarHelper.refresh(this)
            // 不透明时内容放在标题栏下方
            val contenlayoutParams =
                mDatabind.flWebview.layoutParams as ConstraintLayout.LayoutParams
            contenlayoutParams.topToTop = -1
            contenlayoutParams.topToBottom = (R.id.include_title_bar)
            mDatabind.flWebview.layoutParams = contenlayoutParams
        }
    }

    private fun registerSensor() {
        // The sensor service is looked up only while KEY_SHOW_GUIDE is false, and only once. While
        // that key is true, sensorManager and accelerometer stay null, and a pending request below
        // registers nothing.
        if (!KvStore.getBoolean("KEY_SHOW_GUIDE", true)) {
            if (sensorManager == null) {
                sensorManager =
                    (getSystemService(SENSOR_SERVICE) as SensorManager).also {
                        accelerometer = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                        if (accelerometer == null) {
                            //               没有重力感应传感器
                            mViewModel.jsInteraction?.sensorStatus = "2"
                        }
                    }
            }
        }
        // Registration needs both the request from the taskStatus observer and an accelerometer
        // that was found; SENSOR_DELAY_NORMAL sets the rate of events.
        if (sensorRequested) {
            if (accelerometer != null) {
                sensorRegistered = true
                sensorManager?.registerListener(
                    sensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        }

    }

    override fun onDownloadStart(
        downloadUrl: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Only a non-empty URL is handed on; the user agent, content disposition, MIME type and
        // length are not used.
        if (!TextUtils.isEmpty(downloadUrl)) {
            // 交给浏览器下载
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(downloadUrl!!)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // 没有可处理该链接的应用
            }
        }
    }

    /**
     * Completes a pending WebView file pick. An OK result with a data URI gives a one-element
     * array, and anything else gives null. The callback is cleared after one delivery, so a later
     * result can't answer a request that is already finished.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val url = data?.dataString
        var results: Array<Uri>? = null
        // 是否有选择文件
        if (resultCode == RESULT_OK && url != null) {
            results = arrayOf(Uri.parse(url))
        }
        mDatabind.jlWebView.fileCallback?.let {
            it.onReceiveValue(results)
            mDatabind.jlWebView.fileCallback = null
        }
    }

    override fun onDone() {
        // is_config_success chooses between reloading the current page and starting a new
        // AppConfigLoader whose GameWebLoadCallback is bound to this activity.
        val needReloadWebview = KvStore.getBoolean("is_config_success", false)
        if (needReloadWebview) {
            // 配置已加载成功，直接刷新页面
            mDatabind.jlWebView.reload()
        } else {
            // 重新加载配置
            val appConfigLoader = AppConfigLoader(GameWebLoadCallback(this))
            appConfigLoader.startObserving()

        }
    }

    /***
     * 通知启动页处理启动动作
     * @param action 启动动作
     */
    private fun sendLaunchAction(action: String?) {
        // Sends an intent with the action com.gm.splash.<package name> and carries the action as
        // the launch_action extra; the activity that declares that action receives it.
        val intent = Intent()
        intent.action = "com.gm.splash." + packageName
        intent.putExtra("launch_action", action)
        startActivity(intent)
    }

    var loadRetryCount = 0

    @JvmField
    var newIntentReceived: Boolean = false

    /**
     * 加载游戏链接
     */
    private fun loadGameUrl() {
        // urlLoaded is set only when game_web_url is non-null. An empty string still counts as
        // loaded and is passed to the WebView.
        gameUrl = AppConfigLoader.appConfig!!.game_web_url
        if (gameUrl != null) {
            // 标记地址已经加载
            urlLoaded = true
            gameUrl?.let { mDatabind.jlWebView.loadUrl(it, WebLoadOptions.defaultOptions()) }
        }
    }


    fun handleLoadError() {
        loadRetryCount++
        val curLoadUrl = mDatabind.jlWebView.currentUrl
        if (curLoadUrl != null && curLoadUrl.startsWith("file:") && !mViewModel.rewardShown) {
            // 本地H5无效
            KvStore.putString("ZIP_VERSION", "")
            FileUtils2.deleteSubdirectories(
                "${JlApp.instance.getExternalFilesDir(null)}/game",
                setOf("all")
            )
            AppSessionManager.onEvent(
                this@GMWebActivity,
                "count_load_file_error"
            )
        }
        if (curLoadUrl != null && curLoadUrl.startsWith("http")) {
            return
        } else {
            AppConfigLoader.appConfig!!.game_web_url = KvStore.getString("KEY_GM_URL", "")
            loadGameUrl()
        }
    }


    /**
     * Guards the loadGameUrl call in the config observer; nothing in this class sets it back to
     * false.
     */
    private var urlLoaded = false

    /**
     * 将值转为可放入 JS 字符串字面量的形式
     */
    private fun jsArg(value: Any?): String {
        val text = value.toString()
        val sb = StringBuilder(text.length)
        for (c in text) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                // A Kotlin Char is one UTF-16 unit, so four hex digits always suffice. A character
                // outside the BMP becomes two escapes, which JS joins back into one character.
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

}
