package com.daltalin.gm.viewmodel

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M10: the YiDun risk token of a withdrawal is fetched and handed to the server, whose request stops at the licence gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.garrilix.common.app.AppKT::class)
class YiDunRiskTokenTest {

    @Test
    fun withdrawRiskTokenUploadIsRefusedAtTheGate() {
        val results = ArrayList<Boolean>()
        YiDunViewModel().requestYiDunToken(YiDunBusinessType.WITHDRAW, "withdraw", 1) { results.add(it) }
        val deadline = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < deadline && results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(false), results)
    }
}
