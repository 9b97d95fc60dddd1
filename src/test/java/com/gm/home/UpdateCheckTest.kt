package com.gm.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.core.DeviceInfo
import com.garrilix.common.network.HeldAtTheGate
import com.gm.home.activity.TestActivity
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The test screen's update check. The check waits at the licence gate (the SDK encrypts it, its licence fails
 * here); behind the gate the server's answer for the installed version reaches the helper, which prompts for it;
 * updating downloads the linked package and opens the installer on it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    private fun idle() {
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun updateCheckStopsAtTheGatePromptsAndInstallsTheServersNewerVersion() {
        LocalBackend.start()
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        HeldAtTheGate.clear()
        activity.checkAppVersion(View(activity))
        val check = HeldAtTheGate.take("Index/appUpdate")
        val installed = DeviceInfo().getVersionCode(activity)
        assertEquals(installed.toString(), check.fields["version"])

        // Behind the gate: the check's fields reach the server, and its answer goes to the helper's own callback.
        check.send()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertEquals("新版本 10.0.0", prompt.findViewById<TextView>(com.solvefen.sdk.R.id.tv_version).text.toString()) // the server's build 1000

        // The user updates (installs from this app are allowed): the linked package downloads and the installer opens on it.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        prompt.findViewById<View>(com.solvefen.sdk.R.id.btn_update).performClick()
        idle()
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = activity.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() }
        assertEquals("PK\u0003\u0004download/app-1000.apk", String(apk))
    }
}
