package com.garrilix.common.auth

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.R
import com.garrilix.common.network.HeldAtTheGate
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Binding a phone number by SMS code on the SMS screen. */
@RunWith(RobolectricTestRunner::class)
class MessageAuthTest {

    private val phone = "13800138000"

    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun openScreen(): MessageAuthActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MessageAuthActivity::class.java).putExtra("position", 0)
        val activity = Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.inputNumberEt).setText(phone)
        return activity
    }

    /** From the screen: the code request is built and handed to the SDK, whose licence fails here, so nothing is sent. */
    @Test
    fun codeRequestStopsAtTheLicenceGate_emptyCodeRefused() {
        LocalBackend.start()
        val activity = openScreen()
        val before = LocalBackend.requests().size

        activity.findViewById<TextView>(R.id.getCaptchaTv).performClick()
        idle()
        assertEquals("SDK未授权，无法提供服务", ShadowToast.getTextOfLatestToast())
        assertEquals(before, LocalBackend.requests().size)

        // An empty code is refused before any request.
        activity.findViewById<TextView>(R.id.btn_auth).performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
    }

    /** Behind the gate: the screen's fields reach the server, and its answers start the countdown and end the binding. */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun codeThenBindBehindTheGate() {
        val uid = HeldAtTheGate.signIn("sms-test")
        val activity = openScreen()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MessageAuthFragment>().single()
        /** Taps [button], sends the request the screen hands the gate for [path]; its uid, phone and code. */
        fun tap(button: Int, path: String): List<String?> {
            activity.findViewById<TextView>(button).performClick()
            val request = HeldAtTheGate.take(path)
            request.send()
            idle()
            return listOf("uid", "phone", "yzm").map { request.fields[it] }
        }

        assertEquals(listOf(uid, phone, null), tap(R.id.getCaptchaTv, "Yidun/sendCode"))
        assertEquals("获取验证码成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(fragment.captchaButton.text.startsWith("重新获取"))

        val code = activity.findViewById<EditText>(R.id.inputCodeEt)
        code.setText("0000".takeIf { it != BackendState.smsCodeFor(phone) } ?: "9999")
        tap(R.id.btn_auth, "Users/bindPhone")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        code.setText(BackendState.smsCodeFor(phone))
        assertEquals(listOf(uid, phone, BackendState.smsCodeFor(phone)), tap(R.id.btn_auth, "Users/bindPhone"))
        assertEquals("认证成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
