package com.garrilix.common.test

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** S15: the debug test screen opens only with its key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestScreensTest {

    @Test
    fun testScreenWithoutKeyFinishes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val refused = Robolectric.buildActivity(TestActivity::class.java, Intent(app, TestActivity::class.java).putExtra("key", "other"))
            .setup().get()
        assertTrue(refused.isFinishing)
    }
}
