package com.daltalin.gm.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.daltalin.gm.databinding.FragmentWithdrawalRecordBinding
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.common.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The withdrawal records page, opened as the game opens it (record type "2"), at the licence gate (the list
 * the server answers behind it: GameWithdrawTest).
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawalRecordTest {

    @Test
    fun recordsPageOfTheGameStepsBackWhenItsRequestIsRefused() {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WithdrawalRecordFragment()
        BaseReplaceFragmentActivity.replaceFragment(page, game, Bundle().apply { putString("type", "2") })
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        HeldAtTheGate.settle { page.mViewModel.pageNumber == 0 }
        val binding = page.mDatabind as FragmentWithdrawalRecordBinding
        assertEquals(2, page.recordType)
        assertEquals("tx;记录", binding.usersettingTop.text.toString())
        // The first page's request is refused at the gate: the page steps back and the empty view stays.
        assertEquals(0, page.mViewModel.pageNumber)
        assertEquals(View.VISIBLE, binding.withdrawalNo.visibility)
    }
}
