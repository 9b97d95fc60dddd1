package app.core

// 支付宝授权结束时收结果的一方（提现的 ViewModel）
interface ViewModelRef
