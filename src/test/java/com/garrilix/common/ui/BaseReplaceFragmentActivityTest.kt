package com.garrilix.common.ui

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host page that the withdrawal-record (M7) and logout (S8) pages are opened in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseReplaceFragmentActivityTest {

    /** The arguments ride on the host's intent, where the hosted page reads them (M7's record type). */
    @Test
    fun replaceFragmentHandsArgumentsToTheHost() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Fragment()
        BaseReplaceFragmentActivity.replaceFragment(page, caller, Bundle().apply { putString("type", "2") })

        val started = shadowOf(caller).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, started.component!!.className)
        assertEquals("2", started.getStringExtra("type"))
        assertSame(page, BaseReplaceFragmentActivity.currentFragment)
    }
}
