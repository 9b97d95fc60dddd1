package app.core

// 提现流程的事件（中断、需要验证、成功），经 EventBus 发给页面
class InterruptEvent {
    var type: String? = null
    var payload: String? = null
}
