/*
 * Runs the launch screen: it chooses between a real-name dialog, an immediate hand-off to the next
 * screen, or the view model's splash sequence, then opens AgreementActivity or the main page.
 * initView reads config values and the KEY_SHOW_GUIDE flag to choose the path. createObserver
 * links each LiveData stream of the view model to progress display, dialogs or navigation. The
 * observers share navigateNext, finishLoading and updateAgeWarning. The isReleased guard makes
 * release run only once, although both finish and onDestroy call it.
 */
package com.gm.home.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.gm.home.dialog.RealNameAuthCloseDialog
import com.gm.home.dialog.RealNameAuthDialog
import com.gm.home.helper.PreventAddictionHelper
import com.gm.home.viewmodel.HomeSplashViewModel
import com.gm.home.viewmodel.RealNameAuthViewModel
import com.home.activity.databinding.HomeSplashActivityBinding
import com.garrilix.common.R
import com.garrilix.common.app.AppKT
import com.garrilix.common.app.AppStateHolder
import com.garrilix.common.app.JlApp
import com.garrilix.common.base.base.BaseDbActivity
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import app.core.AdPlacementIds
import app.core.AdSdkFacade
import app.core.AppConfigLoader
import app.core.AppSessionManager
import app.core.Base64Utils
import app.core.AppSettings as Constants
import app.core.ErrorReporter
import app.core.HomeSplashRunnable
import app.core.KvStore
import app.core.LiveDataObserverAdapter
import app.core.ToolSdkEntry
import app.core.MiscUtils
import app.core.PopupConfigurator
import app.core.ScreenCallback
import app.core.ToastUtils2 as ToastUtils

class HomeSplashActivity : BaseDbActivity<HomeSplashViewModel, HomeSplashActivityBinding>() {
    /**
     * Read from KvStore with default true, so when the flag has never been stored the splash
     * sequence is skipped and the user goes straight on.
     */
    private var showGuide = false
    /**
     * Lets release run once even though finish and onDestroy both call it.
     */
    private var isReleased = false
    /**
     * Colour string taken from the agreement config; it is applied to versionLabel once progress
     * reaches 60.
     */
    private var textColor: String? = null
    /**
     * Chooses the label wording: 0 shows the game-resource text, any other value the plain loading
     * text; set in initView and again in the resultLiveData observer.
     */
    private var loadMode = 1
    private var realNameAuthViewModel: RealNameAuthViewModel? = null
    /**
     * Holds the shown real-name dialog so it can be dismissed when a new one opens or on release.
     */
    var popupView: BasePopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, which happens in
        // super.onCreate, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun layoutId() = com.home.activity.R.layout.home_splash_activity

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so the view model never receives null.
        val action = intent?.getStringExtra("launch_action") ?: ""
        mViewModel.launchAction = action
        if (Constants.getLayoutType() == 1) {
            mDatabind.root.setBackgroundResource(R.drawable.splash_bg_img)
        } else {
            mDatabind.root.setBackgroundResource(R.drawable.feed_splash_bg_img)
        }
        mDatabind.loadingBar.progress = 0f
        mDatabind.loadingBar.max = 100f
        val agreementConfig = AdPlacementIds.getAgreementConfig()
        val backgroundColor = agreementConfig.userAgreementUrl
        textColor = agreementConfig.sdkUrl
        // Color.parseColor throws on a string it cannot parse, so this value must be a colour
        // string.
        backgroundColor?.let {
            mDatabind.versionLabel.setTextColor(Color.parseColor(it))
        }
        showGuide = KvStore.getBoolean("KEY_SHOW_GUIDE", true)
        val splashContainer: FrameLayout = mDatabind.splashContainer
        // Weak references let the view model reach the activity and ad container without keeping
        // them alive; references already present are left as they are.
        if (mViewModel.activityRef == null) {
            mViewModel.activityRef = WeakReference(this)
        }
        if (mViewModel.adContainerRef == null) {
            mViewModel.adContainerRef = WeakReference(splashContainer)
        }
        // A value of 2 only shows a toast and the launch continues; a value of 1 below stops here.
        if (AppConfigLoader.getAppConfig().is_show_real == 2) {
            ToastUtils.showToast("已在防沉迷系统实名过，可直接进入游戏", true, false)
        }
        if (AppConfigLoader.getAppConfig().is_show_real == 1) {
            // Setting adLiveData opens the real-name dialog through its observer; pending handler
            // work is cancelled so no timed step runs behind the dialog.
            mViewModel.adLiveData.value = true
            mViewModel.handler?.removeCallbacksAndMessages(null)
            return
        }
        // 判断是否允许继续
        if(PreventAddictionHelper.getInstance().checkReachPreventAddiction(true)) {
            return
        }
        // A pending guide, the app's skip flag or no network all bypass the splash sequence.
        if (showGuide || JlApp.mApp.getSkipSplash() || !ErrorReporter.isNetworkAvailable(this)) {
            navigateNext()
            return
        }
        if (Constants.getLayoutType() != 1) {
            mDatabind.root.setBackgroundResource(R.drawable.feed_splash_bg_img)
        } else {
            mDatabind.root.setBackgroundResource(R.drawable.splash_bg_img)
        }
        // Progress then arrives through pendingLiveData, and the result arrives through
        // resultLiveData.
        mViewModel.startSplash()
        AppSessionManager.onEvent(JlApp.mApp.applicationContext, "count_splash")

        intent?.action
        loadMode = Constants.getLayoutType()
    }

    override fun createObserver() {
        // Progress below 100 updates the bar and label; for example 60.0 with loadMode 1 shows
        // "加载中:60.0%" and switches the label to textColor; 100 or more completes loading and
        // navigates.
        mViewModel.pendingLiveData.observe(this,LiveDataObserverAdapter { value ->
                val progress = value as Float
                if (progress >= 100f) {
                    finishLoading(this@HomeSplashActivity)
                    navigateNext()
                } else {
                    mDatabind.titleText.text = if (AppKT.isDefaultLayout()) getString(R.string.tool_start_page_loading_text) else getString(
                        R.string.flow_start_page_loading_text)
                    mDatabind.loadingBar.progress = progress
                    if (loadMode == 0) {
                        mDatabind.versionLabel.text = "正在加载游戏资源:$progress%"
                    } else {
                        mDatabind.versionLabel.text = "加载中:$progress%"
                    }
                    if (progress >= 60f) {
                        textColor?.let {
                            mDatabind.versionLabel.setTextColor(Color.parseColor(it))
                        }
                    }
                }
            })
        // Ignored once the activity is finishing; displayMode 0 stores game_web_url (empty when
        // null) for later use, any other mode shows an HTML notice with the age warning allowed.
        mViewModel.resultLiveData.observe(this, LiveDataObserverAdapter{
                if(isDestroyedOrFinishing()) return@LiveDataObserverAdapter
                if(AppConfigLoader.getAppConfig().displayMode == 0) {
                    loadMode = 0
                    var webUrl = AppConfigLoader.getAppConfig().game_web_url
                    webUrl = webUrl ?: ""
                    KvStore.putString("game_web_url", webUrl)
                } else {
                    loadMode = 1
                    val one = Base64Utils.decodeBase64("5YGl5bq35ri45oiP5b+g5ZGK")
                    val two = Base64Utils.decodeBase64("5oq15Yi25LiN6Imv5ri45oiP77yM5ouS57ud55uX54mI5ri45oiP77yM5rOo5oSP6Ieq5oiR5L+d5oqk77yM6LCo6Ziy5Y+X6aqX5LiK5b2T")
                    val three = Base64Utils.decodeBase64("6YCC5bqm5ri45oiP55uK6ISR77yM5rKJ6L+35ri45oiP5Lyk6Lqr77yM5ZCI55CG5a6J5o6S5pe26Ze077yM5Lqr5Y+X5YGl5bq355Sf5rS7")
                    val resultString = MiscUtils.appendTwo(MiscUtils.concatFive("<b>", one, "</b><br/><small>", two, "</small><br/><small>"), three, "</small>")
                    mDatabind.subtitleText.text =
                        Html.fromHtml(resultString, Html.FROM_HTML_MODE_COMPACT)
                    updateAgeWarning(this@HomeSplashActivity, false)
                }
                // After either branch, the shared auth flag is set, app time is reported,
                // HomeSplashRunnable is posted after 1000 ms and the ad SDK is started with a
                // callback to this activity.
                AppStateHolder.getInstance().authLiveData.value = true
                val auth = mViewModel.splashStarted
                PreventAddictionHelper.getInstance().realReportAppTime()
                mViewModel.handler.postDelayed(HomeSplashRunnable(this@HomeSplashActivity, 0), 1000)
                AdSdkFacade.init(JlApp.mApp, ScreenCallback(this@HomeSplashActivity, 1))
        })
        // Clears the need-real-name flag, replaces any dialog still showing, and opens a real-name
        // dialog that neither an outside tap nor back can dismiss.
        mViewModel.adLiveData.observe(this,
            LiveDataObserverAdapter {
                JlApp.mApp.setNeedRealName(false)
                if (popupView != null && popupView?.isShow == true) {
                    popupView?.dismiss()
                }
                val builder = PopupConfigurator(this@HomeSplashActivity)
                val config = builder.config
                config.dismissOnTouchOutside = false
                config.dismissOnBackPressed = false
                val dialog = RealNameAuthDialog(this@HomeSplashActivity) { type, name, idCard ->
                    if (type != null && type == 0) {
                        //点击关闭
                        val builder = PopupConfigurator(this@HomeSplashActivity)
                        val config = builder.config
                        config.dismissOnTouchOutside = false
                        config.dismissOnBackPressed = false
                        val closeDialog = RealNameAuthCloseDialog(
                            this@HomeSplashActivity
                        ) { type ->
                            if (type == 0) {
                                // 退出应用
                                finish()
                                // Ends the whole process; finish runs first, so release has
                                // already cleaned up.
                                exitProcess(0)
                            }
                        }
                        builder.applyTo(closeDialog)
                        closeDialog.show()
                    } else if (type != null && type == 1) {
                        //提交实名认证数据
                        if (realNameAuthViewModel == null) {
                            realNameAuthViewModel = RealNameAuthViewModel()
                        }
                        // The auth view model is created on first submit only; null fields are
                        // sent as empty strings, and the extra flag is "1" only when
                        // is_show_prevent_addiction is 1.
                        realNameAuthViewModel?.requestRealNameAuth(
                            name ?: "", idCard ?: "", if (AppConfigLoader.getAppConfig().is_show_prevent_addiction == 1) "1" else "",
                            HomeSplashRealNameListener(this@HomeSplashActivity)
                        )
                    }
                }
                builder.applyTo(dialog)
                // show returns the popup, which is kept so later calls can dismiss it.
                popupView = dialog.show()
            })
        mViewModel.loadLiveData.observe(this, LiveDataObserverAdapter{
                finishLoading(this@HomeSplashActivity)
        })
        // Layout 1 always navigates; otherwise, when the splash is hidden, the container is
        // removed and navigation waits until the need-real-name flag is set.
        mViewModel.toMainLiveData.observe(this,LiveDataObserverAdapter {
                if (Constants.getLayoutType() == 1) {
                    navigateNext()
                } else if (JlApp.mApp.getSplashHidden()) {
                    mDatabind.splashContainer.visibility = View.GONE
                    if (JlApp.mApp.getNeedRealName()) {
                        finishLoading(this@HomeSplashActivity)
                        navigateNext()
                    }
                } else {
                    finishLoading(this@HomeSplashActivity)
                    navigateNext()
                }
            })
        mViewModel.stateLiveData.observe(this, LiveDataObserverAdapter{
            // Passing true always hides the subtitle and arrow.
            updateAgeWarning(this@HomeSplashActivity,true)
        })
        mViewModel.dialogLiveData.observe(this,LiveDataObserverAdapter{
            finish()
        })
    }

    fun navigateNext() {
        // Does nothing while an ad is marked loaded; onRealNameAuthSuccess resets that mark so a
        // later call can proceed.
        if (isDestroyedOrFinishing() || mViewModel.adLoaded) return
        val intent: Intent
        isTaskRoot
        KvStore.getBoolean("KEY_SHOW_GUIDE", true)
        // A pending guide sends the user to the agreement screen; otherwise the splash-hidden flag
        // is cleared and the main page opens.
        if (KvStore.getBoolean("KEY_SHOW_GUIDE", true)) {
            intent = Intent(this, AgreementActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            JlApp.mApp.setSplashHidden(false)
            if (Constants.getLayoutType() == 1) {
                ToolSdkEntry.openMainPage(this)
            } else {
                intent = Intent()
                // The action is built from the package name, e.g. package a.b gives
                // com.gm.app.a.b; no activity declaring it makes startActivity throw.
                intent.action = "com.gm.app.$packageName"
                intent.putExtra("launch_action", "")
                startActivity(intent)
            }
            finish()
        }
    }

    fun updateAgeWarning(homeSplashActivity: HomeSplashActivity?, showText: Boolean) {
        // The subtitle and arrow are shown only when the config enables the age warning and
        // showText is false; a null or finishing activity is left untouched.
        var variable = AppConfigLoader.getAppConfig()?.isShowAgeWarn() == true
        if (homeSplashActivity?.isDestroyedOrFinishing() == false) {
            if (variable && !showText) {
                homeSplashActivity.mDatabind.subtitleText.visibility = View.VISIBLE
                homeSplashActivity.mDatabind.arrowImage.visibility = View.VISIBLE
            } else {
                homeSplashActivity.mDatabind.subtitleText.visibility = View.GONE
                homeSplashActivity.mDatabind.arrowImage.visibility = View.GONE
            }
        }
    }

    /**
     * Removing handler callbacks stops any scheduled progress or timeout step from firing after
     * loading is forced to 100.
     */
    fun finishLoading(homeSplashActivity: HomeSplashActivity?) {
        if (homeSplashActivity?.isDestroyedOrFinishing() == false) {
            homeSplashActivity.mDatabind.loadingBar.progress = 100f
            homeSplashActivity.mDatabind.bottomLayout.visibility = View.GONE
            homeSplashActivity.mViewModel.handler.removeCallbacksAndMessages(null)
        }
    }

    // Continues the launch once real-name authentication has passed.
    fun onRealNameAuthSuccess() {
        // Starts the splash ad only if the splash has not started yet, then clears adLoaded so
        // navigateNext is not blocked and re-arms the timeout.
        val viewModel: HomeSplashViewModel? = mViewModel
        if (viewModel != null) {
            if (!viewModel.splashStarted) {
                viewModel.showSplashAd()
            }
            viewModel.adLoaded = false
            viewModel.scheduleSplashTimeout()
        }
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, every activity tracked by the session manager is
        // finished as well.
        AppSessionManager.finishAllActivity()

    }

    override fun finish() {
        release()
        super.finish()
        // Passing 0 for both animations removes the close transition.
        overridePendingTransition(0, 0)
    }

    fun release() {
        if (isReleased) {
            return
        }
        isReleased = true
        mViewModel.clear()
        // Clearing the container drops any ad views so they do not outlive the screen.
        mDatabind.splashContainer.removeAllViews()
        if (popupView != null) {
            popupView!!.dismiss()
        }
        popupView = null
    }


}
