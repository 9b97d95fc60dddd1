package com.daltalin.gm.viewmodel

import com.garrilix.common.network.HeldAtTheGate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** M10: the YiDun risk token of a withdrawal is fetched and handed to the server, which checks it behind the licence gate. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Registry::class])
class YiDunRiskTokenTest {

    @After
    fun clearTheGate() = HeldAtTheGate.clear()

    @Test
    fun withdrawRiskTokenUploadAnswersTrue() {
        val uid = HeldAtTheGate.signIn("yidun-token")
        val results = ArrayList<Boolean>()
        YiDunViewModel().requestYiDunToken(YiDunBusinessType.WITHDRAW, "withdraw", 1) { results.add(it) }

        val upload = HeldAtTheGate.take("Game/uploadYiDunVerifyToken")
        assertEquals(listOf(uid, "withdraw"), listOf("uid", "sceneType").map { upload.fields[it] })
        assertTrue(upload.fields["token"]!!.isNotEmpty())
        upload.send()
        assertEquals(listOf(true), results)
    }
}
