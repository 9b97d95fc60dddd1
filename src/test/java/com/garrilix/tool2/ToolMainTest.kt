package com.garrilix.tool2

import android.os.Looper
import app.core.ToolHttpSettings
import com.garrilix.tool2.base.module.main.ToolMainActivity
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The native tool home asks the server for its tab list and shows one bottom item per tab. */
@RunWith(RobolectricTestRunner::class)
class ToolMainTest {

    @Test
    fun nativeHomeShowsTheServersTabs() {
        ToolHttpSettings.applyUrl(LocalBackend.start())
        val activity = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        val menu = activity.mDatabind.navigationView.menu
        // The answer comes back on Retrofit's thread and is handed to the main looper.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (menu.size() > 0) break
            Thread.sleep(20)
        }
        assertEquals("Index/tabList", LocalBackend.requests().last { it.path.startsWith("Index/") }.path)
        assertEquals(listOf("工具", "发现", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }
}
