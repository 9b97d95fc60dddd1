package com.garrilix.common.destroy

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.KvStore
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The game page's destroyAccount call opens the deletion page; the deletion (behind the licence gate) logs out. */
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
    fun clearTheGate() = HeldAtTheGate.clear()

    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun destroyAccountFromGamePageClearsUser() {
        HeldAtTheGate.signIn("logout-device")
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)

        val game = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val bridge = shadowOf(game.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction
        bridge.destroyAccount("about:blank")

        val started = shadowOf(game).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, started.component!!.className)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started).setup().get()
        val page = host.supportFragmentManager.findFragmentById(com.example.library_mvvm.R.id.content) as LogOutFragment
        assertEquals("about:blank", shadowOf(page.mDatabind.webView).lastLoadedUrl)

        // The confirmed request waits at the licence gate (the SDK encrypts it, its licence fails here).
        HeldAtTheGate.clear()
        findText(page.requireView(), "申请注销账号")!!.performClick()
        confirmLatestDialog("注销账号")
        // The deletion carries the device's fields only (no uid): the server takes the user its uuid maps to.
        val clear = HeldAtTheGate.take("Users/clearUser")
        assertTrue(clear.fields["uuid"]!!.isNotEmpty())

        // Behind the gate: the server's answer ends in the success dialog, whose confirm logs the user out.
        clear.send()
        confirmLatestDialog("注销成功")
        assertEquals("", KvStore.getString("KEY_UID", ""))
        assertTrue(KvStore.getBoolean("KEY_SHOW_GUIDE", false)) // the agreement is shown again on the next start
        assertTrue(host.isFinishing && game.isFinishing)
    }
}
