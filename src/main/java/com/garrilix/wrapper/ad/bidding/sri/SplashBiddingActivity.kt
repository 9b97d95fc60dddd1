/*
 * Shows a splash ad that another component hands over through the companion's pendingAd field,
 * which onCreate takes once and then clears. Back presses are swallowed while the ad shows; when
 * there is no splash ad, a failure is dispatched and the activity finishes.
 */
package com.garrilix.wrapper.ad.bidding.sri

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.core.AdListenerWrapper2
import app.core.AdSlotRouter
import app.core.ErrorReporter
import app.core.MultiCallbackAdapter
import com.garrilix.ad.R

class SplashBiddingActivity : AppCompatActivity() {

    val logTag = "JLAd-SplashBiddingActivity"

    private val adContainer: FrameLayout by lazy { findViewById(R.id.splash_ad_container) }

    var currentAd: AdSlotRouter? = null

    companion object {
        var pendingAd: AdSlotRouter? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_splash_bidding)
        ErrorReporter.setLightStatusBar(this)

        // 接收广告数据对象
        currentAd = pendingAd
        // Clearing the handoff means a relaunch without a fresh assignment finds null and goes to
        // the failure branch.
        pendingAd = null

        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 禁用返回键
                }
            })
        // 展示广告
        if (currentAd?.splashAd != null) {
            currentAd?.splashAd?.run {
                loadCallback = MultiCallbackAdapter(this@SplashBiddingActivity, 0)
                showAd(adContainer)
            }
            return
        }
        (currentAd?.interstitialAd as AdListenerWrapper2?)?.dispatchFail(-1, "无开屏广告可展示")
        finish()
    }
}
