package com.like.xx

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The launcher routes to the agreement on first start, to the splash once agreed, and nowhere offline. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, StartActivity::class.java.name)

    private fun launch(): Intent? {
        Robolectric.buildActivity(StartActivity::class.java, launcher).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun routesTheLaunch() {
        val first = launch()
        assertEquals("com.gm.agree.${app.packageName}", first?.action)

        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        val agreed = launch()
        assertEquals("com.gm.splash.${app.packageName}", agreed?.action)
        assertEquals(Intent.ACTION_MAIN, agreed?.getStringExtra("launch_action"))

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).clearAllNetworks()
        assertNull(launch())
        val toastView = ShadowToast.getLatestToast().view as ViewGroup
        val text = (0 until toastView.childCount).map { toastView.getChildAt(it) }.filterIsInstance<TextView>().single().text
        assertEquals("网络连接异常，请检查网络设置", text.toString())
    }
}
