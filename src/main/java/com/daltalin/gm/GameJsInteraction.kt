/*
 * Exposes methods to JavaScript running in a WebView game page, letting the page trigger ads,
 * screen changes, calendar reminders, vibration, key-value storage and config lookups on the
 * Android side. Most bridge methods wrap their work in a NamedRunnable handed to MainThreadPoster.
 * Inside, they check that the activity is not finishing, then either act directly or forward to a
 * GameJsListener supplied by the host. Query methods such as the config getters, getData and
 * checkHasRemindCalendar return at once on the calling thread. Forwarded requests do nothing until
 * setGameJsListener has installed a listener, and adContainer is the view state shared by
 * showDialogFeedAd and removeDialogFeedAd.
 */
package com.daltalin.gm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import app.core.ReportParams
import app.core.GMAboutUsLauncher
import app.core.GMWebConfig
import app.core.AppConfigLoader
import app.core.AppSessionManager
import app.core.CloseSplashEvent
import app.core.EventDispatcher
import app.core.KvStore
import app.core.MainThreadPoster
import app.core.NamedRunnable
import app.core.SimStateChecker
import app.core.VibrationHelper
import app.core.WeChatShare
import com.azhon.appupdate.helper.UpdateAppHelper
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.app.JlApp
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import com.garrilix.common.webview.JsInteraction
import com.garrilix.common.webview.WebViewActivity
import com.daltalin.gm.activity.GMAboutUsWebActivity
import com.daltalin.gm.activity.GMWebActivity
import com.daltalin.gm.fragment.WithdrawalRecordFragment
import com.daltalin.gm.util.calendar.CalendarRemindUtil
import com.daltalin.gm.web.WebViewWithdrawActivity

class GameJsInteraction(activity: Activity):JsInteraction(activity) {
    val TAG = "GameJsInteraction"
    /**
     * Holds the feed-ad container most recently attached by showDialogFeedAd; removeDialogFeedAd
     * detaches it from the content view but leaves the reference set, and the next
     * showDialogFeedAd replaces it.
     */
    var adContainer: FrameLayout? = null
    /**
     * Receiver for requests that need host logic; it stays null until setGameJsListener is called,
     * and forwarded calls made while it is null are dropped silently.
     */
    private var jsListener: GameJsListener? = null
    /**
     * The activity whose isFinishing state gates most posted runnables, and the context used when
     * starting screens.
     */
    var mActivity: Activity = activity

    /**
     * Only the getter is annotated, so the page can read this value as getSensorStatus() but
     * cannot set it; resetSensorStatus sets it back to "0" after a delay.
     */
    @get:JavascriptInterface
    var sensorStatus: String = "0"

    /**
     * Passing null detaches the host, after which every forwarded request below becomes a no-op.
     */
    fun setGameJsListener(jsListener: GameJsListener?) {
        this.jsListener = jsListener
    }


    /**
     * The three showRewardVideo overloads differ only in argument count, so the page can call with
     * two, three or four arguments; this one forwards an empty videoText.
     */
    @JavascriptInterface
    fun showRewardVideo(
            videoScene: String,
            moduleType: String?,
    ) {
        // Bridge calls arrive on a WebView background thread, so the work is handed to
        // MainThreadPoster instead of running inline.
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // The check sits inside the runnable rather than before posting because the
                // activity may start finishing between the bridge call and the moment the runnable
                // runs.
                if (mActivity.isFinishing()) return
                jsListener?.showRewardVideo(videoScene, moduleType, "")
            }
        })
    }


    /**
     * 奖励视频
     */
    @JavascriptInterface
    fun showRewardVideo(
            videoScene: String,
            moduleType: String?,
            videoText: String,
    ) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.showRewardVideo(videoScene, moduleType, videoText)
            }
        })
    }

    /**
     * numDesc is passed by name because the listener's needCache parameter lies between videoText
     * and numDesc and keeps its default "0".
     */
    @JavascriptInterface
    fun showRewardVideo(videoScene: String, moduleType: String?, videoText: String,  numDesc: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.showRewardVideo(videoScene, moduleType, videoText,numDesc=numDesc)
            }
        })
    }

    /**
     * 添加日历提醒
     */
    @JavascriptInterface
    fun addCalendarRemind() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // Unlike the ad and navigation methods, there is no isFinishing check before
                // asking the listener.
                jsListener?.addCalendarRemind()
            }
        })
    }

    /**
     * 预先缓存广告
     */
    @JavascriptInterface
    fun cacheAd() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // Ad warm-up is started with the activity as context and bypasses the listener, so
                // it does not depend on setGameJsListener having been called.
                Mode4WarmupController.startAutoInit(mActivity)
            }
        })
    }

    /**
     * 检查APP版本更新
     */
    @JavascriptInterface
    fun checkAppUpdate(isSettingCheck: Boolean) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // isSettingCheck is passed through unchanged to the update helper.
                UpdateAppHelper.getInstance().checkUpdate(mActivity, isSettingCheck)
            }
        })


    }

    /**
     * 检查是否有设置过日历提醒
     */
    @JavascriptInterface
    fun checkHasRemindCalendar(): Boolean {
        // Runs synchronously on the bridge thread so the page gets a Boolean back; a finishing
        // activity yields false without touching calendar data.
        if (mActivity.isFinishing()) return false
        // Uses the application context, so beyond the guard above the check does not depend on the
        // activity.
        return CalendarRemindUtil.checkHasData(JlApp.instance.applicationContext)
    }

    /**
     * 检查风控
     */
    @JavascriptInterface
    fun checkRisk() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                jsListener?.checkRisk()
            }
        })
    }

    /**
     * 提示关闭启动页
     */
    @JavascriptInterface
    fun closeSplash() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // The splash is closed through an event rather than through the listener, so
                // whatever subscribes to EventDispatcher receives it.
                EventDispatcher.getInstance().post(CloseSplashEvent())
            }
        })
    }

    /**
     * 配置游戏页面是否允许返回
     */
    @JavascriptInterface
    fun configBackPress(canGoBack: Boolean) {
        // Written directly on the bridge thread without posting; the flag lives in shared static
        // config, so it holds until the page calls this again.
        GMWebConfig.CAN_GAME_WEB_ACTIVITY_GO_BACK = canGoBack
    }

    /**
     * 删除日历提醒
     */
    @JavascriptInterface
    fun deleteCalendarRemind() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                jsListener?.deleteCalendarRemind()
            }
        })

    }

    /**
     * 提示游戏初始化成功
     */
    @JavascriptInterface
    fun gameInitSuccess() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                jsListener?.gameInitSuccess()
            }
        })
    }

    /**
     * 获取缓存激励视频eCPM
     */
    @JavascriptInterface
    fun getCacheRewardEcpm(): String {
        return "0"
    }

    /**
     * 获取隐私协议链接
     */
    @JavascriptInterface
    fun getConcealUrl(): String {
        // A missing conceal_url reaches the page as an empty string rather than null.
        return AppConfigLoader.appConfig.conceal_url ?: ""
    }

    /**
     * 读取本地存储的数据
     */
    @JavascriptInterface
    fun getData(key: String?): String {
        // A null key is read as the empty key, and the page receives "0" when nothing is stored,
        // so a stored "0" looks the same as a missing value.
        return KvStore.getString(key ?: "", "0")
    }

    /**
     * 获取是否登录微信
     */
    @JavascriptInterface
    fun getIsLoginWx(): Boolean {
        // Once true has been stored under is_login, this returns true without consulting the
        // config again.
        if (KvStore.getBoolean("is_login", false)) return true
        // Example: the first call while isBind_wx is true stores is_login=true and returns true,
        // and later calls return true from storage even if userData becomes null.
        if (AppConfigLoader.appConfig.userData?.isBind_wx == true) {
            KvStore.putBoolean("is_login", true)
        }
        AppConfigLoader.appConfig.userData?.isBind_wx

        // With no userData, or with no bind flag set, the result is false.
        return AppConfigLoader.appConfig.userData?.isBind_wx ?: false
    }

    /**
     * 是否需要播放背景音乐
     */
    @JavascriptInterface
    fun getIsNeedPlayMusic(): Boolean {
        AppConfigLoader.appConfig?.isNeedPlayMusic
        // A null config and an unset flag both mean no music.
        return AppConfigLoader.appConfig?.isNeedPlayMusic ?: false
    }

    /**
     * 获取新用户看视频红包是否看激励视频
     */
    @JavascriptInterface
    fun getNewUserNeedVideo(): String {
        // The page receives the literal text "null" when the config value is absent; otherwise it
        // receives the value's toString form.
        return AppConfigLoader.appConfig?.nuser_red_is_jili?.toString() ?: "null"
    }

    /**
     * 获取新用户看视频红包是否看激励视频
     */
    @JavascriptInterface
    fun getNewUserRedIsJiLi(): String {
        // Returns exactly the same config value as getNewUserNeedVideo, with the same "null"
        // fallback.
        return AppConfigLoader.appConfig?.nuser_red_is_jili?.toString() ?: "null"
    }

    /**
     * 获取新用户看视频红包间隔时间
     */
    @JavascriptInterface
    fun getNewUserRedTime(): String {
        // Follows the same rule: a missing interval becomes the text "null", and a present one is
        // sent in its string form.
        return AppConfigLoader.appConfig?.nuser_red_atuo_time?.toString() ?: "null"
    }

    /**
     * 获取协议链接
     */
    @JavascriptInterface
    fun getProtocolUrl(): String {
        // A missing protocol_url is returned as an empty string.
        return AppConfigLoader.appConfig?.protocol_url ?: ""
    }

    /**
     * 获取SIM卡状态
     */
    @JavascriptInterface
    fun getSimCardStatus(): String {
        // The checker's result is converted with toString, so the page receives text rather than a
        // JavaScript boolean.
        return SimStateChecker.isSimReady(JlApp.instance.applicationContext).toString()
    }

    /**
     * 获取任务广告模式
     */
    @JavascriptInterface
    fun getTaskAdType(): String {
        // Falls back to "0" when the config leaves task_ad_type unset.
        return AppConfigLoader.appConfig.task_ad_type ?: "0"
    }

    /**
     * 跳转其它页面
     */
    @JavascriptInterface
    fun go2CommonWeb(url: String, title: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // The title is passed as the page gave it, with false as the last argument;
                // go2Kefu passes true in that position.
                WebViewActivity.start(mActivity, url, title, false)
            }
        })
    }

    @JavascriptInterface
    fun go2CommonWebNoTitle(url: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                WebViewActivity.startWithoutTitle(mActivity, url)
            }
        })
    }

    /**
     * 跳转介绍页面
     */
    @JavascriptInterface
    fun go2InteractionWeb(url: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // Opens through GMAboutUsLauncher with an empty title.
                GMAboutUsLauncher.start(mActivity, url, "", false)
            }
        })
    }

    /**
     * 打开客服
     */
    @JavascriptInterface
    fun go2Kefu(url: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // Uses a fixed title regardless of the page; go2Privacy and go2Protocol do the
                // same with their own titles.
                WebViewActivity.start(mActivity, url, "客服反馈", true)
            }
        })
    }

    /**
     * 打开隐私
     */
    @JavascriptInterface
    fun go2Privacy(url: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                WebViewActivity.start(mActivity, url, "隐私政策", false)
            }
        })
    }

    /**
     * 打开协议
     */
    @JavascriptInterface
    fun go2Protocol(url: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                WebViewActivity.start(mActivity, url, "用户协议", false)
            }
        })
    }


    /**
     * 跳转一体化提现页面
     */
    @JavascriptInterface
    fun go2WithdrawAllPage(url: String?) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // url may be null here, unlike go2WithdrawWeb, and is handed to the launcher
                // unchanged.
                WebViewWithdrawActivity.launch(mActivity, url)
            }
        })
    }

    /**
     * 跳转提现记录
     */
    @JavascriptInterface
    fun go2WithdrawRecord() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // The fragment gets type="2" in its arguments bundle and is shown through the
                // replace-fragment host activity.
                val b = Bundle()
                b.putString("type", "2")
                BaseReplaceFragmentActivity.replaceFragment(WithdrawalRecordFragment(), mActivity, b)
            }
        })
    }

    /**
     * 跳转提现页面
     */
    @JavascriptInterface
    fun go2WithdrawWeb(url: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                WebViewWithdrawActivity.launch(mActivity, url)
            }
        })
    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    fun loginWx() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.loginWx()
            }
        })
    }

    /**
     * 长振动
     */
    @JavascriptInterface
    fun longVibrate() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // Passes 1000 to the helper, where shortVibrate passes 100; the application
                // context is used instead of the activity.
                VibrationHelper.vibrate(JlApp.instance.applicationContext, 1000)
            }
        })
    }

    /**
     * 打开权限设置
     */
    @JavascriptInterface
    fun openPermissionSetting() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // Any exception thrown while building or starting the intent is caught and
                // ignored, so a device without this settings screen leaves the page as it was.
                try {
                    // Opens the system app-details screen for this app's own package, where the
                    // user can change its permissions.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", mActivity.packageName, null)
                    mActivity.startActivity(intent)
                } catch (e: Exception) {
                    e.message
                }
            }
        })
    }

    /**
     * 预加载奖励视频
     */
    @JavascriptInterface
    fun preloadRewardVideo() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.preloadRewardVideo()
            }
        })
    }

    /**
     * 存储数据到本地
     */
    @JavascriptInterface
    fun putData(key: String?, value: String?) {
        // Null keys and values are stored as empty strings; the write runs synchronously on the
        // bridge thread.
        KvStore.putString(key ?: "", value ?: "")


    }

    /**
     * 游戏webgl丢失，需要重新加载
     */
    @JavascriptInterface
    fun reloadGameWhenWebglLoss() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.reloadGameWhenWebglLoss()
            }
        })
    }

    /**
     * 移除弹窗信息流广告
     */
    @JavascriptInterface
    fun removeDialogFeedAd() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // The container was added to the activity's content FrameLayout in
                // showDialogFeedAd, so removal targets that same parent.
                val parent = activity.findViewById<FrameLayout>(android.R.id.content)
                if (adContainer != null) {
                    parent.removeView(adContainer)
                }
            }
        })
    }

    /**
     * 上报友盟
     */
    @JavascriptInterface
    fun reportUmeng(eventName: String?) {
        // The event name is passed as received, including null, and the report is made
        // synchronously without posting.
        AppSessionManager.onEvent(activity, eventName)


    }

    /**
     * 重置传感器状态
     */
    @JavascriptInterface
    fun resetSensorStatus() {
        // With the 1000 ms delay, getSensorStatus keeps returning the old value for about a second
        // after this call, then reads "0" before the listener resets the sensor.
        MainThreadPoster.postDelayed(object : NamedRunnable() {
            override fun run() {
                sensorStatus = "0"
                jsListener?.resetSensor()
            }
        }, 1000L)
    }

    /**
     * 分享到微信
     */
    @JavascriptInterface
    fun share2Wechat() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                WeChatShare.shareToWeChat()
            }
        })
    }

    /**
     * 短振动
     */
    @JavascriptInterface
    fun shortVibrate() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                VibrationHelper.vibrate(JlApp.instance.applicationContext, 100)
            }
        })
    }

    /**
     * 展示弹窗信息流广告
     */
    @JavascriptInterface
    fun showDialogFeedAd(bottom: Int, left: Int, right: Int, moduleType: String?) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // The previous container is detached first, so repeated calls keep only one
                // feed-ad container in the content view.
                val cw = activity.findViewById<FrameLayout>(android.R.id.content)
                adContainer?.let { cw.removeView(it) }
                adContainer = FrameLayout(activity)
                // The container spans the full width, wraps the ad's height and is pinned to the
                // bottom, with margins in pixels. Example: bottom=200, left=24, right=24 places a
                // strip 24 px in from each side and 200 px above the bottom edge.
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val leftMargin = left
                val rightMargin = right
                val bottomMargin = bottom
                params.gravity = Gravity.BOTTOM
                params.leftMargin = leftMargin
                params.rightMargin = rightMargin
                params.bottomMargin = bottomMargin
                adContainer?.layoutParams = params
                if (cw.indexOfChild(adContainer!!) != -1) {
                    cw.removeView(adContainer)
                }
                cw.addView(adContainer)
                // The ad is rendered into the container after it has been attached; a null
                // moduleType is reported as an empty string.
                Mode4WarmupController.showNativeFeedAd(
                    activity,
                    adContainer!!,
                    null,
                    ReportParams(moduleType ?: "")
                )
            }
        })
    }

    /**
     * 展示双倍视频
     */

    @JavascriptInterface
    fun showDoubleRewardVideo(videoScene: String, taskId: String?, did: String?) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                // taskId and did fill the listener's videoText and doubleUse slots, in that order.
                jsListener?.showDoubleRewardVideo(videoScene, taskId, did)
            }
        })
    }

    /**
     * 展示插屏
     */
    @JavascriptInterface
    fun showInterFullAd(adScene: String, videoText: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.showInterFullAd(adScene, videoText)
            }
        })
    }

    /**
     * 展示奖励视频跳过5秒
     */
    @JavascriptInterface
    fun showRewardSkip5Video(videoScene: String, videoText: String) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                if (mActivity.isFinishing()) return
                jsListener?.showRewardSkip5Video(videoScene, videoText)
            }
        })
    }

    /**
     * 展示小图信息流
     */
    @JavascriptInterface
    fun showSmallFeedAd() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {
                // No isFinishing check is made before this request is forwarded.
                jsListener?.showSmallFeedAd()
            }
        })
    }


    /**
     * 展示看广告提现
     */
    @JavascriptInterface
    fun showWithdrawRewardVideo(
            videoScene: String,
            moduleType: String?,
            money: String,
    ) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {

                if (mActivity.isFinishing()) return
                // Reuses the plain reward-video path, passing money in the videoText slot.
                jsListener?.showRewardVideo(videoScene, moduleType, money)
            }
        })
    }

    /**
     * 开始提现
     */
    @JavascriptInterface
    fun startWithdraw(tixian: String?) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {

                if (mActivity.isFinishing()) return
                // "0" is always sent as the first argument, with the page's tixian value as the
                // second.
                jsListener?.startWithdraw("0", tixian)
            }
        })
    }

    /**
     * 提交实名信息成功
     */
    @JavascriptInterface
    fun submitRealNameInfoSuccess() {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() {

                if (mActivity.isFinishing()) return
                jsListener?.submitRealNameInfoSuccess()
            }
        })

    }

    /**
     * Host-side contract for requests the bridge does not handle itself; this class calls each of
     * these from a posted runnable rather than from the bridge thread, and it relies on the
     * defaults needCache="0" and numDesc="".
     */
    interface GameJsListener {
        /**
         * 奖励视频
         * @param videoScene
         * @param moduleType
         * @param videoText 文案
         * @param needCache 是否需要缓存
         */
        fun showRewardVideo(
                videoScene: String,
                moduleType: String?,
                videoText: String,
                needCache: String = "0",
                numDesc:String =""
        )

        /**
         * 开始提现
         */
        fun startWithdraw(moduleType: String, videoText: String?)
        fun addCalendarRemind()
        fun checkRisk()
        fun deleteCalendarRemind()
        fun gameInitSuccess()
        fun loginWx()
        fun preloadRewardVideo()
        fun reloadGameWhenWebglLoss()
        fun resetSensor()
        fun showDoubleRewardVideo(videoScene: String, videoText: String?, doubleUse: String?)
        fun showInterFullAd(videoScene: String, videoText: String)
        /**
         * jumpVideoText defaults to "0", and showRewardSkip5Video in this class never supplies it.
         */
        fun showRewardSkip5Video(videoScene: String, videoText: String, jumpVideoText: String = "0")
        fun showSmallFeedAd()
        fun submitRealNameInfoSuccess()
        fun startWallpaperSettingActivity(intent: Intent)
    }
}
