package com.garrilix.common.auth

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.R
import local.backend.BackendState
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** S6: bind a phone number by SMS code on the SMS screen, through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageAuthTest {

    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun sendCodeThenBindPhone_emptyCodeRefused() {
        LocalBackend.start()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MessageAuthActivity::class.java).putExtra("position", 0)
        val activity = Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
        val phone = "13800138000"
        activity.findViewById<EditText>(R.id.inputNumberEt).setText(phone)

        activity.findViewById<TextView>(R.id.getCaptchaTv).performClick()
        idle()
        assertEquals("获取验证码成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(LocalBackend.requests().any { it.path == "Yidun/sendCode" && it.field("phone") == phone })

        // An empty code is refused before any request.
        activity.findViewById<TextView>(R.id.btn_auth).performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(LocalBackend.requests().any { it.path == "Users/bindPhone" })

        activity.findViewById<EditText>(R.id.inputCodeEt).setText(BackendState.smsCodeFor(phone))
        activity.findViewById<TextView>(R.id.btn_auth).performClick()
        idle()
        assertEquals("认证成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
