package com.common.withdraw

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.core.EventDispatcher
import app.core.InterruptEvent
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.auth.MessageAuthActivity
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

/** Withdrawal jobs (M4, M5, M9, M11) from behind the licence gate: the SDK encrypts nothing here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.garrilix.common.app.AppKT::class)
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

    /** M4 from the game's withdraw call: the request is refused by the gate and the flow is interrupted. */
    @Test
    fun withdrawToBoundWeChatEndsAtTheLicenceGate() {
        model.beginWithdraw(WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 1, bind_wx = true, prepay = 0), 0)
        settle()
        assertEquals(true, model.interruptLiveData.value)
        assertFalse(model.isWithdrawing)
        assertEquals(listOf<String?>("EVENT_TYPE_INTERRUPT"), events)
        assertEquals("SDK未授权，无法提供服务", latestToastText())
    }

    /** M5: an unbound Alipay asks the server for the auth string first; the refused request ends the bind. */
    @Test
    fun unboundAlipayBindFailsAtTheGate() {
        model.beginWithdrawLegacy(WithdrawInfoBean(pay_type = 2, bind_zfb = false), 0)
        settle()
        assertEquals(true, model.interruptLiveData.value)
        assertEquals("绑定失败，请稍后再试！", latestToastText())
    }

    /** M9: a withdrawal that needs the captcha stops for it; the passed captcha's server check is refused. */
    @Test
    fun captchaStopsTheWithdrawalAndItsCheckIsRefused() {
        model.beginWithdraw(WithdrawInfoBean(pay_type = 1, bind_wx = true, is_verify_captcha = true, captcha_id = "c1", prepay = 0), 0)
        assertEquals(true, model.captchaLiveData.value)
        assertEquals(listOf<String?>("EVENT_TYPE_VERIFY_CAPTCHA"), events)
        model.startYiDunCaptcha()
        settle()
        assertEquals(true, model.interruptLiveData.value)
        assertTrue(events.contains("EVENT_TYPE_INTERRUPT"))
    }

    /** M11: a withdrawal that needs the phone check asks for it; with no verified number the SMS binding opens. */
    @Test
    fun phoneCheckOpensTheSmsBinding() {
        model.beginWithdraw(WithdrawInfoBean(pay_type = 1, bind_wx = true, is_verify_phone = true, prepay = 0), 0)
        assertEquals(true, model.resultLiveData.value)
        model.yiDunVerifyPhone()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MessageAuthActivity::class.java.name, started.component?.className)
        assertEquals(0, started.getIntExtra("position", -1))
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
