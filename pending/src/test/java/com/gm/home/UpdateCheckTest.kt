package com.gm.home

import android.os.Looper
import android.view.View
import com.gm.home.activity.TestActivity
import local.backend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** S9: the test screen's update check asks the backend and prompts for the newer version. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @Test
    fun updateCheckPromptsForNewerVersion() {
        LocalBackend.start()
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        activity.checkAppVersion(View(activity))
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(LocalBackend.requests().any { it.path == "Index/appUpdate" })
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
