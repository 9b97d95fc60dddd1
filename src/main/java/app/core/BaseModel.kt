package app.core

// 微信用户信息回来时收结果的一方（提现的 ViewModel）
interface BaseModel
