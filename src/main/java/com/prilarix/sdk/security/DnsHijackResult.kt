package com.prilarix.sdk.security

/**
 * DNS劫持检测结果模型
 *
 * 封装单个域名的劫持检测结果
 *
 * @property domain 检测的域名
 * @property hijackStatus 劫持状态（NORMAL正常 / HIJACKED已劫持 / SUSPECTED疑似劫持）
 * @property riskLevel 风险等级
 * @property publicDnsIps 公共DNS返回的IP列表
 * @property systemDnsIps 系统DNS返回的IP列表
 * @property commonIps 公共DNS与系统DNS共同返回的IP
 * @property suspiciousIps 可疑IP列表
 * @property detail 可读性详情，描述检测结论
 * @property timestamp 检测时间戳
 * @property publicDnsDetail 按公共DNS服务器分组的IP明细（dnsServer→ips），默认为空map
 */
data class DnsHijackResult(
    val domain: String,
    val hijackStatus: HijackStatus,
    val riskLevel: String,
    val publicDnsIps: List<String>,
    val systemDnsIps: List<String>,
    val commonIps: List<String>,
    val suspiciousIps: List<String>,
    val detail: String,
    val timestamp: Long,
    val publicDnsDetail: Map<String, List<String>> = emptyMap()
) {
    /**
     * 判断当前域名是否被劫持（含疑似劫持）
     *
     * @return true 表示该域名存在劫持或疑似被劫持
     */
    fun isHijacked(): Boolean {
        return hijackStatus == HijackStatus.HIJACKED || hijackStatus == HijackStatus.SUSPECTED
    }

    /**
     * 判断当前域名检测是否安全
     *
     * @return true 表示该域名未发现劫持
     */
    fun isSafe(): Boolean {
        return hijackStatus == HijackStatus.NORMAL
    }

}
