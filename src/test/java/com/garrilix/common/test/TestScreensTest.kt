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
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug test screen opens only with its key, and leads on to the ad test screen. */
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
        val adScreen = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
        val adFragment = adScreen.supportFragmentManager.fragments.filterIsInstance<TestADFragment>().single()
        assertEquals("原生信息流", adFragment.mDatabind.adButton1.text)
    }
}
