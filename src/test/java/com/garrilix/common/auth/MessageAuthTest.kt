package com.garrilix.common.auth

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AdApiService
import app.core.ApiRequestRouter
import app.core.KvStore
import app.core.ParamsBuilder
import app.core.Snapshot
import com.garrilix.common.R
import com.garrilix.common.network.CallbackRegistry
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import local.backend.BackendRequest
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
import retrofit2.Call
import java.time.Duration
import java.util.TreeMap

/** S6: bind a phone number by SMS code on the SMS screen. */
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
    fun codeThenBindBehindTheGate() {
        LocalBackend.start()
        val uid = LocalBackend.state.userFor(BackendRequest("POST", "Index/appConfig", mapOf("android_id" to "sms-test"), mapOf())).uid
        KvStore.putString("KEY_UID", uid)
        val activity = openScreen()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MessageAuthFragment>().single()
        val model = fragment.authPresenter.model
        val api = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
        fun send(code: Int, route: Int, yzm: String?) {
            model.code = code
            val fields = ParamsBuilder(uid, phone, yzm, 2).createRequest(Snapshot(0L, 0L, uid)).params
            @Suppress("UNCHECKED_CAST")
            val call = ApiRequestRouter(api, route).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
            CallbackRegistry().enqueue(call, false, model)
            idle()
        }

        send(212, 3, null)
        assertEquals("获取验证码成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(fragment.captchaButton.text.startsWith("重新获取"))

        send(213, 1, "0000".takeIf { it != BackendState.smsCodeFor(phone) } ?: "9999")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        send(213, 1, BackendState.smsCodeFor(phone))
        assertEquals("认证成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(phone, LocalBackend.state.user(uid)!!.phone)
        assertTrue(activity.isFinishing)
    }
}
