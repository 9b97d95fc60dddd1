package com.gm.home

import android.os.Looper
import android.widget.TextView
import app.core.KvStore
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
import java.security.Permission
import java.time.Duration

/** S2: on first start the agreement page shows the agreement; agreeing stores the consent and asks the phone permission, refusing ends the app. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    private fun openAgreement(): AgreementActivity {
        val activity = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun agreeingStoresConsentAndAsksThePhonePermission() {
        val activity = openAgreement()
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", true))
        activity.userAgreementDialog.requireView().findViewById<TextView>(R.id.btn_agree).performClick()
        assertFalse(KvStore.getBoolean("KEY_SHOW_GUIDE", true))

        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(1000, asked.requestCode)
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
