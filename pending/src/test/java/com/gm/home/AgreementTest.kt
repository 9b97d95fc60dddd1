package com.gm.home

import android.os.Looper
import android.widget.TextView
import app.core.KvStore
import com.gm.home.activity.AgreementActivity
import com.gm.home.dialog.UserAgreementDialog
import com.home.activity.R
import local.backend.LocalBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** S2: on first start the agreement page shows the agreement; agreeing stores the consent. (Refusing exits the process.) */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    @Test
    fun agreeStoresConsent() {
        LocalBackend.start()
        val activity = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", true))
        val dialog: UserAgreementDialog = activity.userAgreementDialog
        dialog.requireView().findViewById<TextView>(R.id.btn_agree).performClick()
        assertFalse(KvStore.getBoolean("KEY_SHOW_GUIDE", true))
    }
}
