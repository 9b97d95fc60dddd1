/*
 * Shows a loaded splash ad in its own activity. start stores the ad in the shared pendingAd field,
 * and onCreate moves it into currentAd and clears it, so each hand-off is used once. If the ad is
 * missing or not ready, the ad's manager is told it failed and the activity closes; otherwise a
 * listener is attached and the ad is shown in the container.
 */
package com.garrilix.wrapper.ad.bidding.splashPage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.ErrorReporter
import app.core.MediationAdResult
import app.core.SplashAdListener2
import com.garrilix.ad.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashAdActivity : AppCompatActivity() {

    private val TAG = "JLAd-SplashBiddingActivity"
    var currentAd: MediationAdResult? = null

    /**
     * Resolved on first use, which happens only after setContentView has run in onCreate.
     */
    private val adContainer: FrameLayout by lazy { findViewById(R.id.splash_ad_container) }

    companion object {

        var pendingAd: MediationAdResult? = null

        fun start(ad: MediationAdResult, activity: Activity) {
            pendingAd = ad
            activity.startActivity(Intent(activity, SplashAdActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_splash_bidding)
        currentAd = pendingAd
        pendingAd = null
        ErrorReporter.setLightStatusBar(this)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                // 开屏广告展示期间屏蔽返回键
            }

        })

        // Covers a null ad, missing adInfo, and isReady2 returning false or null.
        if (currentAd?.adInfo == null || currentAd?.adInfo?.isReady2() != true) {
            currentAd?.adManager?.notifyFail(-1, "无开屏广告可展示")
            finish()
            // Passing zero for both animations closes the screen without a visible transition.
            overridePendingTransition(0, 0)
            return
        }

        currentAd?.adInfo?.let { ad ->
            ad.loadCallback = SplashAdListener2(this)
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the show is cancelled if the activity is destroyed
                // within the 300 ms.
                delay(300)
                ad.showAd(adContainer)
            }
        }

    }

    override fun onResume() {

        super.onResume()

    }
}
