package app.core

/**
 * 阿里支付AuthCode事件
 *
 * @property userId 用户ID
 * @property aLiPayOpenId 阿里支付OpenID
 * @property authCode 授权码
 *
 */
data class ALiAccessTokenEvent(
    var userId: String, var aLiPayOpenId: String, var authCode: String,
)
