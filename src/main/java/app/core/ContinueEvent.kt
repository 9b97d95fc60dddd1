package app.core

// 继续提现：收到的页面让进行中的提现流程接着走
class ContinueEvent
