package com.common.withdraw

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.core.EventDispatcher
import app.core.InterruptEvent
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.network.HeldAtTheGate
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Withdrawal jobs (M4, M5) on the withdraw view model, at and behind the licence gate: the SDK encrypts nothing here. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFlowTest {
    private val events = ArrayList<String?>()
    private lateinit var activity: Activity
    private lateinit var model: WithdrawBaseViewModel

    @Subscribe
    fun onInterrupt(event: InterruptEvent) {
        events.add(event.type)
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        model = WithdrawBaseViewModel()
        model.attachActivity(activity)
        EventDispatcher.getInstance().register(this)
    }

    @After
    fun tearDown() {
        EventDispatcher.getInstance().unregister(this)
        model.clear()
        HeldAtTheGate.clear()
    }

    /** The withdraw flow's toasts are ToastUtils2's centred toasts: their text is in the custom view. */
    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garrilix.common.R.id.toastText)?.text?.toString()

    private fun settle() {
        val deadline = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * M4 from the game's withdraw call: the request is refused by the gate and the flow is interrupted. M5: an
     * unbound Alipay asks the server for the auth string first; the refused request ends the bind.
     */
    @Test
    fun withdrawToBoundWeChatAndAlipayBindEndAtTheLicenceGate() {
        model.beginWithdraw(WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 1, bind_wx = true, prepay = 0), 0)
        settle()
        assertEquals(true, model.interruptLiveData.value)
        assertFalse(model.isWithdrawing)
        assertEquals(listOf<String?>("EVENT_TYPE_INTERRUPT"), events)
        assertEquals("SDK未授权，无法提供服务", latestToastText())

        events.clear()
        model.beginWithdrawLegacy(WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 2, bind_zfb = false, prepay = 0), 0)
        settle()
        assertFalse(model.isWithdrawing)
        assertEquals(listOf<String?>("EVENT_TYPE_INTERRUPT"), events)
        assertEquals("绑定失败，请稍后再试！", latestToastText())
    }

    /**
     * M5 behind the gate: the server's auth string goes to Alipay, whose authorisation result the app sends on to
     * AliPay/userAuth; once the server binds it, the withdrawal goes on to its request for the Alipay account.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun unboundAlipayBindsThroughAlipayBehindTheGate() {
        val uid = HeldAtTheGate.signIn("withdraw-alipay")
        val info = WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 2, bind_zfb = false, prepay = 0)
        model.beginWithdrawLegacy(info, 0)
        HeldAtTheGate.take("AliPay/authStr").send()

        val bind = HeldAtTheGate.take("AliPay/userAuth")
        assertEquals(uid, bind.fields["uid"])
        assertTrue(bind.fields["auth_code"]!!.isNotEmpty() && bind.fields["user_id"]!!.isNotEmpty())
        bind.send()
        assertTrue(info.bind_zfb)
        assertEquals(2, model.phoneVerifyLiveData.value)
        val withdrawal = HeldAtTheGate.take("Withdraw/withdraw")
        assertEquals(listOf(uid, "w1", "2"), listOf("uid", "withdraw_id", "pay_type").map { withdrawal.fields[it] })
    }

    /** Prepay 1 withdraws at once, before any captcha or phone check. */
    @Test
    fun prepayWithdrawsBeforeAnyCheck() {
        model.beginWithdraw(WithdrawInfoBean(pay_type = 1, bind_wx = true, is_verify_captcha = true, prepay = 1), 0)
        assertEquals(null, model.captchaLiveData.value)
        settle()
        assertEquals(true, model.interruptLiveData.value)
    }
}
