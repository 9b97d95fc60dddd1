package com.gm.home

import android.os.Looper
import android.widget.TextView
import android.content.Intent
import app.core.KvStore
import com.garrilix.common.app.AppKT
import com.garrilix.common.network.HeldAtTheGate
import com.gm.home.activity.HomeSplashActivity
import local.backend.LocalBackend
import com.garrilix.common.app.JlApp
import com.gm.home.activity.AgreementActivity
import com.home.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.Permission
import java.time.Duration

/** On first start the agreement page shows the agreement; agreeing stores the consent and asks the phone permission, refusing ends the app. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    private fun openAgreement(): AgreementActivity {
        val activity = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun agreeingStoresConsentAndAsksThePhonePermission() {
        val activity = openAgreement()
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", true))
        activity.userAgreementDialog.requireView().findViewById<TextView>(R.id.btn_agree).performClick()
        assertFalse(KvStore.getBoolean("KEY_SHOW_GUIDE", true))

        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(1000, asked.requestCode)

        // The permission answer: the SDK init has run, and the config request is on its way.
        activity.onRequestPermissionsResult(1000, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        for (step in 1..150) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (activity.cleanupHelper != null) break
        }
        assertTrue(JlApp.instance.isInitialized)
        shadowOf(activity).nextStartedActivity // the permission request's own intent

        // Behind the licence gate: the config request, answered by the server, lets the page go on to the splash.
        LocalBackend.start()
        AppKT.applicationViewModel.agreeState.value = null // the page's LiveData is the process's (a static)
        // On the app's start ConfigRunnable waits for the licence gate, which refuses it before the request is built:
        // the page's loader builds it as the gate would let it (fetchConfig), and it is held at the gate.
        HeldAtTheGate.clear()
        activity.cleanupHelper!!.fetchConfig()
        HeldAtTheGate.take("Index/appConfig").send()
        HeldAtTheGate.take("Topon/getAppInfo").send()
        var next: Intent? = null
        for (step in 1..150) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            next = shadowOf(activity).nextStartedActivity ?: continue
            break
        }
        assertEquals(true, AppKT.applicationViewModel.agreeState.value) // the config answer reached the page
        assertEquals(HomeSplashActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusingFinishesTheActivitiesBeforeTheExit() {
        val activity = openAgreement()
        val exitTrap = object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        System.setSecurityManager(exitTrap)
        try {
            activity.userAgreementDialog.requireView().findViewById<TextView>(R.id.btn_cancel).performClick()
            fail("refusing must end the process")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(activity.isFinishing)
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", true))
    }
}
