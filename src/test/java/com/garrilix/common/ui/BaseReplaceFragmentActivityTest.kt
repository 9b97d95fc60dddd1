package com.garrilix.common.ui

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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

        // The host shows the page in its content frame and keeps the arguments on its intent.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started).setup().get()
        assertSame(page, host.supportFragmentManager.findFragmentById(com.example.library_mvvm.R.id.content))
        assertEquals("2", page.requireActivity().intent.getStringExtra("type"))
    }

    /** With no page handed over, the host closes itself. */
    @Test
    fun hostWithoutPageFinishes() {
        BaseReplaceFragmentActivity.currentFragment = null
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get()
        assertTrue(host.isFinishing)
    }
}
