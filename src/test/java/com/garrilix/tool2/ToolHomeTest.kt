package com.garrilix.tool2

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.toolweblib.widget.JlWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tool home page opened from the splash's entry, with every JS object and the native tab bar. */
@RunWith(RobolectricTestRunner::class)
class ToolHomeTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHome(): ToolTabWebActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToolSdkEntry.init(app)
        // The splash opens the home page from an activity.
        ToolSdkEntry.openMainPage(Robolectric.buildActivity(Activity::class.java).setup().get())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ToolTabWebActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ToolTabWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun homePageRegistersTheJsObjectsAndTheTabBar() {
        val activity = openHome()
        val web = activity.findViewById<JlWebView>(R.id.web)
        val shadow = shadowOf(web)
        assertTrue(shadow.lastLoadedUrl.isNotEmpty())
        for (name in listOf("android", "tab", "step", "wifi", "scan", "save", "charge", "device", "mock", "focus")) {
            assertNotNull(name, shadow.getJavascriptInterface(name))
        }
        // DSBridge objects answer the page's bridge calls.
        assertTrue(web.call("iconReplace.getCurrentAlias", """{"data":{}}""").contains("code"))

        // The page hands over its tab list; the native bar shows it and reports taps back.
        val tab = shadow.getJavascriptInterface("tab")
        tab.javaClass.getMethod("setTabData", String::class.java, String::class.java).invoke(
            tab,
            """[{"text":"首页","index":0},{"text":"工具","index":1},{"text":"我的","index":2}]""",
            """{"selectedColor":"#FF5500","color":"#333333"}"""
        )
        idle()
        assertEquals(3, activity.mTabLayout.childCount)
        assertEquals(0, activity.mTabLayout.getCurrentIndex())
        activity.mTabLayout.getChildAt(2).performClick()
        idle()
        assertEquals(2, activity.mTabLayout.getCurrentIndex())
        assertTrue(shadow.lastEvaluatedJavascript.contains("tabSelected(2,2)"))
        val current = tab.javaClass.getMethod("getCurrentTab").invoke(tab) as String
        assertTrue(current, current.contains("\"index\":2"))
    }

    /** A tab index the page never sent is ignored. */
    @Test
    fun tabIndexOutsideTheListIsIgnored() {
        val activity = openHome()
        val tab = shadowOf(activity.findViewById<JlWebView>(R.id.web)).getJavascriptInterface("tab")
        tab.javaClass.getMethod("setTabData", String::class.java, String::class.java)
            .invoke(tab, """[{"text":"首页","index":0},{"text":"我的","index":1}]""", """{"selectedColor":"#FF5500","color":"#333333"}""")
        idle()
        tab.javaClass.getMethod("setTabIndex", Int::class.javaPrimitiveType).invoke(tab, 5)
        idle()
        assertEquals(0, activity.mTabLayout.getCurrentIndex())
    }
}
