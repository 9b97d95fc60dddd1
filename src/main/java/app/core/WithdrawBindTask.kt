/*
 * Applies a payment-account binding result to a withdraw view model, selected by code. Codes 0 and
 * 1 both take the failure path: the withdrawing flag is cleared, an interrupt is signalled through
 * LiveData and an EVENT_TYPE_INTERRUPT event, a toast is shown, and stateCallback receives 0. Any
 * other code counts as success: stateCallback receives 5, the info is marked bound and the
 * withdrawal starts again. Every path does nothing when the activity reference is missing or
 * cleared, and returns early while the activity is finishing.
 */
package app.core

import com.common.withdraw.tixian.WithdrawBaseViewModel

/**
 * 支付宝绑定结果的处理任务。
 */
class WithdrawBindTask(
    val baseViewModel: WithdrawBaseViewModel,
    val code: Int
) : NamedRunnable() {

    override fun run() {
        with(baseViewModel) {
        when(code) {
            0 -> {
                if (activityRef?.get() != null) {
                    if (activityRef?.get()?.isFinishing == true) {
                        return
                    }
                    isWithdrawing = false
                    interruptLiveData.value = true
                    val event = InterruptEvent()
                    event.type = "EVENT_TYPE_INTERRUPT"
                    EventDispatcher.getInstance().post(event)
                    ToastUtils2.showToast("绑定失败，请稍后再试！", true, false)
                    stateCallback(0, null)
                }
            }

            1 -> {
                if (activityRef?.get() != null) {
                    if (activityRef?.get()?.isFinishing == true) {
                        return
                    }
                    isWithdrawing = false
                    interruptLiveData.value = true
                    val event = InterruptEvent()
                    event.type = "EVENT_TYPE_INTERRUPT"
                    EventDispatcher.getInstance().post(event)
                    ToastUtils2.showToast("绑定失败，请稍后再试！", true, false)
                    stateCallback(0, null)
                }
            }

            else -> {
                if (activityRef?.get() != null) {
                    if (activityRef?.get()?.isFinishing == true) {
                        return
                    }
                    stateCallback(5, null)
                    val info = withdrawInfo
                    // Without withdrawInfo the success path stops after stateCallback(5, null).
                    if (info != null) {
                        info.bind_zfb = true
                        phoneVerifyLiveData.value = withdrawInfo?.pay_type
                        // flowType 0 selects beginWithdrawLegacy; any other value uses
                        // beginWithdraw, with the same info and sourceType.
                        if (flowType == 0) {
                            beginWithdrawLegacy(withdrawInfo, sourceType)
                        } else {
                            beginWithdraw(withdrawInfo, sourceType)
                        }
                    }
                }
            }
        }
        }
    }

}
