package app.core

/**
 * What GroMore's onRewardArrived said (see [AdSource.parseRewardArrivedInfo]): validity and type,
 * the reward's name and amount, its error, and the server-side verification fields.
 */
data class RewardArrivedInfo(
    val isRewardValid: Boolean,
    val rewardType: Int,
    val rewardName: String? = null,
    val rewardAmount: String? = null,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val isServerSideVerify: Boolean = false,
    val isServerRewardValid: Boolean = false,
    val verifyCode: Int = 0,
    val verifyMsg: String? = null,
    val verifyReason: Int = 0,
    val gromoreExtra: String? = null,
    val transId: String? = null
)
