package com.garrilix.common.destroy

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.DeviceIdProvider2
import app.core.KvStore
import app.core.Snapshot
import com.garrilix.common.network.HeldAtTheGate
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import local.backend.BackendRequest
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** S8: the game page's destroyAccount call opens the deletion page; the deletion (behind the licence gate) logs out. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {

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
    @Config(shadows = [HeldAtTheGate.Registry::class])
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

        // The request waits at the licence gate (the SDK encrypts it, its licence fails here).
        HeldAtTheGate.clear()
        findText(page.requireView(), "申请注销账号")!!.performClick()
        confirmLatestDialog("注销账号")
        val clear = HeldAtTheGate.take("Users/clearUser")
        assertEquals(fields["uuid"], clear.fields["uuid"]) // the device the server knows the user by

        // Behind the gate: the fields the page built reach the server, and its answer ends in the success dialog.
        clear.send()
        assertNull(LocalBackend.state.user(uid))

        confirmLatestDialog("注销成功")
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", false))
        assertEquals("", KvStore.getString("KEY_UID", ""))
        assertTrue(host.isFinishing)
    }
}
