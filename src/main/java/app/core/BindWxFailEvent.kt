package app.core

// 绑定微信失败的事件
class BindWxFailEvent
