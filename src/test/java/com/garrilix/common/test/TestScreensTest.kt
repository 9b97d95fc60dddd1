package com.garrilix.common.test

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.R
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.After
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AppConfigLoader
import app.core.BaseItem
import com.garrilix.common.bean.AppConfigBean
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S15: the debug test screen opens only with its key, and leads on to the ad test screen, whose buttons load ads. */
@RunWith(RobolectricTestRunner::class)
class TestScreensTest {

    @Test
    fun testScreenNeedsKeyAndOpensAdTests() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val refused = Robolectric.buildActivity(TestActivity::class.java, Intent(app, TestActivity::class.java)).setup().get()
        assertTrue(refused.isFinishing)

        val intent = Intent(app, TestActivity::class.java).putExtra("key", "garrilix")
        val activity = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue(fragment is TestFragment)

        (fragment as TestFragment).mDatabind.button.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, next.component?.className)
        assertTrue(BaseReplaceFragmentActivity.currentFragment is TestADFragment)

        // The ad test screen: its native-feed button brings a feed ad into the screen's container (the ad SDK bound as
        // the splash binds it, the server's ad and dialog-feed switches on).
        AppConfigLoader.appConfig = AppConfigBean().also { bean ->
            for ((name, value) in listOf("adSwitch" to 1, "winpop_xxlad" to 1)) {
                AppConfigBean::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(bean, value)
            }
        }
        AdSdkFacade.init(app, object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        val adScreen = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val adFragment = adScreen.supportFragmentManager.fragments.filterIsInstance<TestADFragment>().single()
        val binding = adFragment.mDatabind
        assertEquals("原生信息流", binding.adButton1.text)
        binding.adButton1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, binding.adContainer.childCount)
    }

    @After
    fun restore() {
        AppConfigLoader.appConfig = AppConfigBean()
        AdSdkFacade2.delegate = null
    }
}
