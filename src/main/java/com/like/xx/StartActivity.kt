package com.like.xx

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.core.ConcurrentCache
import app.core.AppSettings as Constants
import app.core.ErrorReporter
import app.core.ToastUtils2
import com.home.activity.R

/**
 * Splash Screen Entry Point.
 * Serves as the bridge between system launch and main business logic.
 * Handles pre-init state checks, network validation, and redirection.
 */
class StartActivity : AppCompatActivity() {
    /**
     * Task Affinity Redirection Flag.
     * True when a launcher start of a non-root instance is finished right away.
     */
    private var isRelaunch: Boolean = false

    override fun finish() {
        super.finish()
        if (isRelaunch) {
            overridePendingTransition(0, 0) // 隐藏后置换动画
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    // Cached reference for memory leak prevention during deep cleanup.
    private var coverIv: ImageView? = null
    private var hasLaunched: Boolean = false // Guard to prevent duplicate launches via Resume cycles

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle Task Affinity relay with min side-effect
        if (handleTaskRelaunch()) return

        setContentView(R.layout.start_view_layout)

        // Bind views and apply context-aware cover imagery.
       coverIv = findViewById(R.id.coverIv)
        coverIv?.setScaleType(ImageView.ScaleType.FIT_XY)

        val bgImg = if (Constants.isDefaultLayout()) {
            com.zz.auto_config.R.drawable.auto_splash_img
        } else {
            com.zz.auto_config.R.drawable.auto_feed_splash_img
        }
        coverIv?.setImageResource(bgImg)
    }

    override fun onDestroy() {
        // 深度清理 Activity/ImageView 引用
        coverIv?.let { iv ->
            (iv.parent as? ViewGroup)?.removeView(iv)
            iv.setImageDrawable(null)
        }
        coverIv = null
        super.onDestroy()
    }

    /**
     * Entrance logic for dispatching boot-time flows based on privacy/network states.
     */
    override fun onResume() {
        super.onResume()

        // Double check to ensure relaunch doesn't trigger logic
        if (handleTaskRelaunch()) return

        // Guard against duplicate redirection.
        // Also ignore if destroyed/finishing to be safe.
        if (hasLaunched || isFinishing || isDestroyed) return

        // Branch 1: Privacy consent management
        if (Constants.isShowAgreePrivacy()) {
            val intent = Intent()
            intent.action = "com.gm.agree." + this.packageName
            intent.putExtra("launch_action", "")
            launchIntent(intent)
            return
        }

        // Branch 2: Conditional launch target based on layout strategy
        val isDefaultLayout = Constants.isDefaultLayout()

        if (isDefaultLayout) {
            // 判断网络，如果没有网络，什么都不干，直接弹 Toast 阻止进入
            if (!ErrorReporter.isNetworkAvailable(this)) {
                ToastUtils2.showToast("网络连接异常，请检查网络设置", true, false)
                return
            }
            // Resolve external intent parameters
            val intent = this.intent
            var actionValue: String? = intent?.action
            val mIntent = Intent().apply {
                this.action = "com.gm.splash." + this@StartActivity.packageName
                putExtra("launch_action", actionValue)
            }
            launchIntent(mIntent)
        } else {
            // 判断网络，如果没有网络，什么都不干，直接弹 Toast 阻止进入
            if (!ErrorReporter.isNetworkAvailable(this)) {
                ToastUtils2.showToast("网络连接异常，请检查网络设置", true, false)
                return
            }
            val intent = this.intent
            var actionValue: String? = intent?.action
            val mIntent = Intent().apply {
                this.action = "com.gm.app." + this@StartActivity.packageName
                putExtra("launch_action", actionValue)
            }
            launchIntent(mIntent)
        }
    }

    /**
     * Starts the target intent once and finishes this activity.
     */
    private fun launchIntent(intent: Intent) {
        if (hasLaunched) return
        if (isFinishing || isDestroyed) return
        hasLaunched = true
        try {
            startActivity(intent)
            // 恢复正常的控制权：StartActivity 只是一个瞬间的中转站
            finish()
        } catch (_: Exception) {
            hasLaunched = false // Reset on failure to allow retry
            ToastUtils2.showToast("页面启动失败，请稍后重试", true, false)
        }
    }

    /**
     * Finishes a launcher start that is not the task root while cached state exists.
     */
    private fun handleTaskRelaunch(): Boolean {
        val isLauncher = this.intent?.action == Intent.ACTION_MAIN &&
                this.intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true

        if (isLauncher && !isTaskRoot && !ConcurrentCache.cache.isEmpty()) {
            hasLaunched = true
            isRelaunch = true
            this.intent?.flags

            finish()
            return true
        }
        return false
    }
}
