package app.core

/**
 * 已获取状态。
 *
 * @param owner 持有者
 */
data class Acquired(val owner: Mode4ManagedCandidate) : DeviceUtils()
