package com.garrilix.common.destroy

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AccountApi
import app.core.DeviceIdProvider2
import app.core.KvStore
import app.core.ResultCallback3
import app.core.RetrofitApiCall
import app.core.Snapshot
import com.garrilix.common.network.CallbackRegistry
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import local.backend.BackendRequest
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Call
import java.time.Duration
import java.util.TreeMap

/** S8: the game page's destroyAccount call opens the deletion page; the deletion (behind the licence gate) logs out. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {

    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun confirmLatestDialog(title: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(title, dialog.findViewById<TextView>(com.lxj.xpopup.R.id.tv_title).text.toString())
        dialog.findViewById<View>(com.lxj.xpopup.R.id.tv_confirm).performClick()
    }

    @After
    fun tearDown() {
        KvStore.putBoolean("KEY_SHOW_GUIDE", true)
        KvStore.putString("KEY_UID", "")
    }

    @Test
    fun destroyAccountFromGamePageClearsUser() {
        LocalBackend.start()
        // The device fields the app sends, and the user the server handed out for them with the app config.
        @Suppress("UNCHECKED_CAST")
        val fields = DeviceIdProvider2(14).createRequest(Snapshot(0L, 0L, "")).params as Map<String, String>
        val uid = LocalBackend.state.userFor(BackendRequest("POST", "Index/appConfig", fields, mapOf())).uid
        KvStore.putString("KEY_UID", uid)
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)

        val game = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val bridge = shadowOf(game.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction
        bridge.destroyAccount("about:blank")

        val started = shadowOf(game).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, started.component!!.className)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started).setup().get()
        val page = host.supportFragmentManager.findFragmentById(com.example.library_mvvm.R.id.content) as LogOutFragment
        assertEquals("about:blank", shadowOf(page.mDatabind.webView).lastLoadedUrl)

        // The request is handed to the SDK, whose licence fails here: nothing reaches the server.
        findText(page.requireView(), "申请注销账号")!!.performClick()
        confirmLatestDialog("注销账号")
        idle()
        assertFalse(LocalBackend.requests().any { it.path == "Users/clearUser" })

        // Behind the gate: the fields ClearUserAction builds reach the server, and its answer ends in the success dialog.
        val api = RetrofitApiManager.getInstance().getApiService(AccountApi::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = RetrofitApiCall(api, 1).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        CallbackRegistry().enqueue(call, false, ResultCallback3(ClearUserResultObserver(page.mViewModel as LogOutViewModel)))
        idle()
        assertNull(LocalBackend.state.user(uid))

        confirmLatestDialog("注销成功")
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", false))
        assertEquals("", KvStore.getString("KEY_UID", ""))
        assertTrue(host.isFinishing)
    }
}
