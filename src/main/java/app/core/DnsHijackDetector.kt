/*
 * Checks a domain for DNS tampering by resolving it through two DoH channels and the system
 * resolver at the same time, then comparing the address sets. detectDomain submits three
 * NetworkTask jobs to the shared dnsExecutor and collects each one through awaitResult. It merges
 * the two DoH answers in order and hands them with the system answer to classifyResult, which
 * applies ordered rules and builds every result through createResult. detectAll spreads
 * whole-domain tasks over batchExecutor and puts a BOTH_FAILED entry in place of any task that
 * fails or times out. Both methods cancel unfinished futures in finally blocks.
 */
package app.core

import com.prilarix.sdk.StringFog
import com.prilarix.sdk.security.Bundle
import com.prilarix.sdk.security.DnsHijackResult
import com.prilarix.sdk.security.HijackStatus
import com.prilarix.sdk.security.CacheValueProvider as cache
import com.prilarix.sdk.security.HttpClientProvider as manager
import com.prilarix.sdk.security.ResumeValueProvider as onResume
import com.prilarix.sdk.security.UtilHttpClientProvider as util
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * DNS 劫持检测器
 *
 * 核心原理：通过对比系统 DNS 解析结果与公共 DNS（DoH）解析结果，
 * 识别 DNS 劫持行为。
 *
 * 检测流程：
 * 1. 并行解析两路公共 DoH 与系统 DNS
 * 2. 调用 [classifyResult] 进行判定
 * 3. 返回包含完整溯源信息的 [DnsHijackResult]
 */
object DnsHijackDetector {

    /** 构建检测结果 */
    internal fun createResult(
        domain: String,
        hijackStatus: HijackStatus,
        reason: String,
        dohIps: List<String>,
        systemDnsIps: List<String>,
        commonIps: List<String>,
        systemOnlyIps: List<String>,
        detail: String,
        detectTime: Long,
        allResolvedIps: Map<String, List<String>>
    ): DnsHijackResult {
        // Arguments are passed by position, so their order must match the DnsHijackResult
        // constructor; reordering the parameters here would silently swap same-typed fields such
        // as the four IP lists.
        return DnsHijackResult(
            domain,
            hijackStatus,
            reason,
            dohIps,
            systemDnsIps,
            commonIps,
            systemOnlyIps,
            detail,
            detectTime,
            allResolvedIps
        )
    }

    /** 私有/保留地址前缀 */
    internal val PRIVATE_IP_RANGES: List<String> = listOf()

    /** 已知劫持（拦截页）IP 集合 */
    internal val KNOWN_HIJACK_IPS: Set<String> = setOf()

    // ======================== 线程池 ========================

    /**
     * 单域名检测使用的 DNS 解析线程池
     *
     * - 核心线程数 6 / 最大线程数 6 / 队列上限 32
     * - 空闲超时：30 秒（allowCoreThreadTimeOut = true）
     */
    private val dnsExecutor: ThreadPoolExecutor = newExecutor(
        6,
        32,
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
    )

    /**
     * 批量检测线程池
     *
     * - 核心线程数 3 / 最大线程数 3 / 队列上限 16
     * - 用于 [detectAll] 并行域名检测场景
     */
    private val batchExecutor: ThreadPoolExecutor = newExecutor(
        3,
        16,
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
    )

    // ======================== 延迟初始化的模块实例 ========================

    internal val onResumeModule by lazy(onResume)

    /**
     * This and the neighbouring module properties are built by Kotlin's lazy on first read, not
     * when the object initialises; in the default synchronized mode each initializer runs once
     * even when several detection threads read it together.
     */
    internal val bundleModule by lazy(Bundle.INSTANCE)

    internal val cacheModule by lazy(cache)

    internal val utilModule by lazy(util)

    internal val managerModule by lazy(manager)

    // ======================== 公开 API ========================

    /**
     * 对单个域名执行 DNS 劫持检测
     *
     * 流程：
     * 1. 并行解析两路公共 DoH 与系统 DNS
     * 2. 调用 [classifyResult] 进行判定
     *
     * @param domain 要检测的域名
     * @return 劫持检测结果
     */
    fun detectDomain(domain: String): DnsHijackResult {
        // The start time is taken before validation, so even the blank-domain result carries a
        // timestamp, and every result from this call reports when detection began rather than when
        // it ended.
        val startMs = System.currentTimeMillis()
        // 空域名校验
        if (domain.isBlank()) {
            // A blank domain returns early with BOTH_FAILED and empty lists, so no tasks are
            // submitted and no executor thread is used.
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.BOTH_FAILED,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = emptyList(),
                systemDnsIps = emptyList(),
                commonIps = emptyList(),
                systemOnlyIps = emptyList(),
                detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                detectTime = startMs,
                allResolvedIps = emptyMap()
            )
        }

        // 并行：任务 2、3 为公共 DoH 解析，任务 4 为系统 DNS 解析
        val primaryDohFuture = dnsExecutor.submit(NetworkTask(domain, 2))
        // All three lookups are submitted before any wait, so they run concurrently; with six pool
        // threads and a 32-slot queue, a task only runs on the calling thread when concurrent
        // calls have saturated the pool.
        val secondaryDohFuture = dnsExecutor.submit(NetworkTask(domain, 3))
        val systemDnsFuture = dnsExecutor.submit(NetworkTask(domain, 4))

        // Kept so the finally block can cancel every lookup, including ones not yet awaited when
        // an exception escapes.
        val allFutures = listOf(primaryDohFuture, secondaryDohFuture, systemDnsFuture)
        try {
            // The waits run one after another, each with its own 5-second limit counted from its
            // get call, so a lookup that finished during an earlier wait is read at once; three
            // stalled lookups can hold this block for about 15 seconds (5 + 5 + 5).
            val primaryDohIps = awaitResult(primaryDohFuture)
            val secondaryDohIps = awaitResult(secondaryDohFuture)
            val systemDnsIps = awaitResult(systemDnsFuture)

            // 各公共 DNS 通道的解析结果
            val allResolvedMap = LinkedHashMap<String, List<String>>()
            // Only channels that answered get a map entry, and LinkedHashMap keeps primary before
            // secondary; the keys come from the decrypt helper.
            if (primaryDohIps != null) allResolvedMap[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = primaryDohIps
            if (secondaryDohIps != null) allResolvedMap[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = secondaryDohIps

            // 合并去重后的公共 DNS IP，用于判定
            val commonAllIps = LinkedHashSet<String>()
            // LinkedHashSet drops addresses that both DoH channels returned and keeps first-seen
            // order, e.g. primary [A, B] and secondary [B, C] give [A, B, C].
            if (primaryDohIps != null) commonAllIps.addAll(primaryDohIps)
            if (secondaryDohIps != null) commonAllIps.addAll(secondaryDohIps)

            // A null system answer becomes an empty list, which classifyResult treats as a failed
            // system lookup; two null DoH answers likewise leave dohIps empty.
            return classifyResult(
                domain = domain,
                dohIps = commonAllIps.toList(),
                systemIps = systemDnsIps ?: emptyList(),
                detectTime = startMs,
                allResolvedIps = allResolvedMap
            )
        } finally {
            // Runs on both normal return and exception; cancel(true) requests an interrupt of
            // lookups still running after a timeout so they do not keep occupying pool threads.
            for (future in allFutures) {
                if (!future.isDone) future.cancel(true)
            }
        }
    }

    // ======================== 核心判定引擎 ========================

    /**
     * 判定引擎 — 对比系统 DNS 与公共 DNS 的解析结果
     *
     * 判定顺序：
     * 1. 两者均失败 → HijackStatus.BOTH_FAILED
     * 2. 公共 DNS 失败 → HijackStatus.PUBLIC_DNS_FAILED
     * 3. 系统 DNS 失败 → HijackStatus.SYSTEM_DNS_FAILED
     * 4. 系统 DNS 返回已知劫持 IP → HijackStatus.SUSPECTED
     * 5. 系统 DNS 返回私有 IP 而公共 DNS 有公网 IP → SUSPECTED（疑似 CGNAT）或 HIJACKED
     * 6. 无交集 → /24 子网一致或结果可信时 NORMAL，否则 SUSPECTED
     * 7. 系统 DNS 有额外 IP → 额外 IP 均在公共 DNS 的 /24 子网内时 NORMAL，否则 PARTIAL_MATCH
     * 8. 完全一致 → HijackStatus.NORMAL
     *
     * @param domain 被检测域名
     * @param dohIps 公共 DNS 合并去重后的 IP 列表
     * @param systemIps 系统 DNS 解析得到的 IP 列表
     * @param detectTime 检测开始时间戳
     * @param allResolvedIps 各公共 DNS 通道的解析结果
     * @return 劫持检测结果
     */
    internal fun classifyResult(
        domain: String,
        dohIps: List<String>,
        systemIps: List<String>,
        detectTime: Long,
        allResolvedIps: LinkedHashMap<String, List<String>>
    ): DnsHijackResult {
        // 1. 公共 DNS 与系统 DNS 均失败
        if (dohIps.isEmpty() && systemIps.isEmpty()) {
            // This check must come before the two single-side checks, otherwise a double failure
            // would be reported as PUBLIC_DNS_FAILED.
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.BOTH_FAILED,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = emptyList(),
                systemDnsIps = emptyList(),
                commonIps = emptyList(),
                systemOnlyIps = emptyList(),
                detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                detectTime = detectTime,
                allResolvedIps = allResolvedIps
            )
        }

        // 2. 仅公共 DNS 失败
        if (dohIps.isEmpty()) {
            // Here systemIps is non-empty, so the system addresses are still reported; the shared
            // and system-only lists stay empty because there is nothing to compare against.
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.PUBLIC_DNS_FAILED,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = emptyList(),
                systemDnsIps = systemIps,
                commonIps = emptyList(),
                systemOnlyIps = emptyList(),
                detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                detectTime = detectTime,
                allResolvedIps = allResolvedIps
            )
        }

        // 3. 仅系统 DNS 失败
        if (systemIps.isEmpty()) {
            // Reached only when DoH produced addresses, which are kept in the result for
            // reference.
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.SYSTEM_DNS_FAILED,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = dohIps,
                systemDnsIps = emptyList(),
                commonIps = emptyList(),
                systemOnlyIps = emptyList(),
                detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                detectTime = detectTime,
                allResolvedIps = allResolvedIps
            )
        }

        // 两边均有结果，计算交集与系统 DNS 独有 IP
        val dohSet = dohIps.toSet()
        // Sets remove duplicate answers; commonInAll is the intersection and systemOnly holds
        // system addresses missing from DoH, e.g. DoH {A, B} and system {B, C} give common [B] and
        // systemOnly [C].
        val systemSet = systemIps.toSet()
        val commonInAll = dohSet.intersect(systemSet).toList()
        val systemOnly = (systemSet - dohSet).toList()

        // ── 『已知劫持 IP』直接命中判定 ──
        val knownHijackHits = systemIps.filter { it in KNOWN_HIJACK_IPS }
        // One listed address anywhere in the system answer is enough, whatever the overlap with
        // DoH; this rule runs before the private-address rule, so listed addresses are named in
        // the detail.
        if (knownHijackHits.isNotEmpty()) {
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.SUSPECTED,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = dohIps,
                systemDnsIps = systemIps,
                commonIps = commonInAll,
                systemOnlyIps = systemOnly,
                detail = "系统 DNS 返回已知劫持 IP: ${knownHijackHits.joinToString()}",
                detectTime = detectTime,
                allResolvedIps = allResolvedIps
            )
        }

        // ── 系统 DNS 返回私有 IP 而公共 DNS 返回公网 IP → 疑似运营商 CGNAT 或拦截页 ──
        val privateInSystem = systemIps.filter { isPrivateAddress(it) }
        // Both conditions are required: when DoH itself returns only private addresses, a private
        // system answer is not flagged here and falls through to the overlap rules.
        val publicInDoh = dohIps.any { !isPrivateAddress(it) }
        if (privateInSystem.isNotEmpty() && publicInDoh) {
            // 系统 DNS 中的公网 IP 是否都能在公共 DNS 结果中找到
            val systemPublicIps = systemIps.filter { !isPrivateAddress(it) }
            // The system's public addresses are split by whether DoH also returned them; private
            // addresses take no part in this split.
            val matchingPublic = systemPublicIps.filter { it in dohSet }
            val nonMatchingPublic = systemPublicIps.filter { it !in dohSet }

            return when {
                // SUSPECTED needs at least one public system address matching DoH and none
                // differing, e.g. system [private P, public A] with DoH [A]; a private-only answer
                // or any unmatched public address goes to HIJACKED.
                matchingPublic.isNotEmpty() && nonMatchingPublic.isEmpty() -> {
                    createResult(
                        domain = domain,
                        hijackStatus = HijackStatus.SUSPECTED,
                        reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        dohIps = dohIps,
                        systemDnsIps = systemIps,
                        commonIps = commonInAll,
                        systemOnlyIps = systemOnly,
                        detail = "系统 DNS 包含私有 IP: ${privateInSystem.joinToString()}" +
                                "，公网 IP 与公共 DNS 一致，可能为运营商 CGNAT",
                        detectTime = detectTime,
                        allResolvedIps = allResolvedIps
                    )
                }
                else -> {
                    // The detail text separates a private-only answer from one that also adds
                    // unmatched public addresses; the status is HIJACKED either way.
                    val detail = if (nonMatchingPublic.isEmpty()) {
                        "系统 DNS 仅返回私有 IP: ${privateInSystem.joinToString()}"
                    } else {
                        "系统 DNS 返回私有 IP: ${privateInSystem.joinToString()}" +
                                "，且有额外公网 IP: ${nonMatchingPublic.joinToString()}"
                    }
                    createResult(
                        domain = domain,
                        hijackStatus = HijackStatus.HIJACKED,
                        reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        dohIps = dohIps,
                        systemDnsIps = systemIps,
                        commonIps = commonInAll,
                        systemOnlyIps = systemOnly,
                        detail = detail,
                        detectTime = detectTime,
                        allResolvedIps = allResolvedIps
                    )
                }
            }
        }

        // ── 无交集：系统 DNS IP 在公共 DNS 中完全找不到匹配 ──
        if (commonInAll.isEmpty()) {
            // 用 /24 子网（前三个八位组）二次校验，子网一致则视为 CDN 轮转
            val dohPrefixes = dohIps.mapNotNull { ip -> extractNetworkPrefix(ip) }.toSet()
            // Addresses for which extractNetworkPrefix returns null are dropped, so they can never
            // produce a prefix match.
            val systemPrefixes = systemIps.mapNotNull { ip -> extractNetworkPrefix(ip) }.toSet()
            val prefixCommon = dohPrefixes.intersect(systemPrefixes)

            // One prefix shared by any DoH address and any system address is enough for NORMAL,
            // even if other system addresses share nothing.
            if (prefixCommon.isNotEmpty()) {
                return createResult(
                    domain = domain,
                    hijackStatus = HijackStatus.NORMAL,
                    reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    dohIps = dohIps,
                    systemDnsIps = systemIps,
                    commonIps = commonInAll,
                    systemOnlyIps = systemOnly,
                    detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    detectTime = detectTime,
                    allResolvedIps = allResolvedIps
                )
            }

            // Reached only with no exact or prefix overlap; isConsistent can still accept the
            // answers as NORMAL, otherwise the fallthrough below marks them SUSPECTED.
            if (isConsistent(dohIps, systemIps)) {
                return createResult(
                    domain = domain,
                    hijackStatus = HijackStatus.NORMAL,
                    reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    dohIps = dohIps,
                    systemDnsIps = systemIps,
                    commonIps = commonInAll,
                    systemOnlyIps = systemOnly,
                    detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    detectTime = detectTime,
                    allResolvedIps = allResolvedIps
                )
            }

            // No exact or prefix overlap and isConsistent rejected the answers, e.g. a single DoH
            // address against a system answer in an unrelated prefix.
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.SUSPECTED,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = dohIps,
                systemDnsIps = systemIps,
                commonIps = commonInAll,
                systemOnlyIps = systemOnly,
                detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                detectTime = detectTime,
                allResolvedIps = allResolvedIps
            )
        }

        // ── 有交集：检查部分匹配情况 ──
        if (systemOnly.isNotEmpty()) {
            // 系统 DNS 的额外 IP 若都落在公共 DNS 结果的 /24 子网内，可能是 CDN 合法行为
            val dohNetworks = dohIps.mapNotNull { extractNetworkPrefix(it) }.toSet()
            // partition keeps order and places each system-only address in the first list when its
            // prefix appears among the DoH prefixes; an address with a null prefix always lands in
            // the second list.
            val (sameSubnet, trulyOtherSubnet) = systemOnly.partition { ip ->
                val prefix = extractNetworkPrefix(ip)
                prefix != null && prefix in dohNetworks
            }

            // Every extra address shares a DoH prefix, e.g. DoH [A1, A2] and system [A1, A3] where
            // A3 has A1's prefix, so the result is NORMAL and the detail carries only the count of
            // such addresses.
            if (trulyOtherSubnet.isEmpty()) {
                return createResult(
                    domain = domain,
                    hijackStatus = HijackStatus.NORMAL,
                    reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    dohIps = dohIps,
                    systemDnsIps = systemIps,
                    commonIps = commonInAll,
                    systemOnlyIps = systemOnly,
                    detail = "${sameSubnet.size}",
                    detectTime = detectTime,
                    allResolvedIps = allResolvedIps
                )
            }

            // Some extras fall inside DoH prefixes and some do not; the detail joins the three
            // counts and the unmatched addresses with no separator between the counts.
            if (sameSubnet.isNotEmpty()) {
                return createResult(
                    domain = domain,
                    hijackStatus = HijackStatus.PARTIAL_MATCH,
                    reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    dohIps = dohIps,
                    systemDnsIps = systemIps,
                    commonIps = commonInAll,
                    systemOnlyIps = systemOnly,
                    detail = "${systemOnly.size}${sameSubnet.size}" +
                            "${trulyOtherSubnet.size}${trulyOtherSubnet.joinToString()}",
                    detectTime = detectTime,
                    allResolvedIps = allResolvedIps
                )
            }

            // No extra address shares a DoH prefix, but exact overlap exists, so this stays
            // PARTIAL_MATCH rather than SUSPECTED and lists the extras in the detail.
            return createResult(
                domain = domain,
                hijackStatus = HijackStatus.PARTIAL_MATCH,
                reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                dohIps = dohIps,
                systemDnsIps = systemIps,
                commonIps = commonInAll,
                systemOnlyIps = systemOnly,
                detail = systemOnly.joinToString(),
                detectTime = detectTime,
                allResolvedIps = allResolvedIps
            )
        }

        // 完全匹配 → NORMAL
        return createResult(
            domain = domain,
            hijackStatus = HijackStatus.NORMAL,
            reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            dohIps = dohIps,
            systemDnsIps = systemIps,
            commonIps = commonInAll,
            systemOnlyIps = systemOnly,
            detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            detectTime = detectTime,
            allResolvedIps = allResolvedIps
        )
    }

    /**
     * 等待 Future 获取解析结果（最多 5 秒）
     *
     * @param future 异步解析任务
     * @return 解析得到的 IP 列表，超时或异常时返回 null
     */
    internal fun awaitResult(future: Future<*>): List<String>? {
        // Every failure, whether timeout, interruption, an exception inside the task or
        // cancellation, maps to null; callers cannot tell these apart and treat each as a failed
        // channel.
        return try {
            // The cast is unchecked for element type, while a value that is not a List throws
            // inside the try and becomes null.
            @Suppress("UNCHECKED_CAST")
            future.get(5L, TimeUnit.SECONDS) as List<String>?
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 批量检测 — 并行执行多个域名的 DNS 劫持检测
     *
     * 每个域名作为一个任务提交到批量线程池，每个结果最多等待 7 秒。
     *
     * @param domains 要检测的域名列表
     * @return 各域名的检测结果列表
     */
    fun detectAll(domains: List<String>): List<DnsHijackResult> {
        // An empty input returns an empty list without touching the pool.
        if (domains.isEmpty()) return emptyList()

        // 单域名直接检测（避免线程池开销）
        if (domains.size == 1) {
            // One domain runs on the calling thread through detectDomain, skipping batch
            // submission and the 7-second wait.
            return listOf(detectDomain(domains[0]))
        }

        // 任务 1：对单个域名执行完整检测
        val allBatchFutures = ArrayList<Future<*>>(domains.size)
        for (domain in domains) {
            // With three threads and a 16-slot queue, 19 tasks can be in flight; the 20th
            // submission runs on this thread under CallerRunsPolicy, so the loop itself can block
            // for a full detection.
            allBatchFutures.add(batchExecutor.submit(NetworkTask(domain, 1)))
        }

        try {
            val results = ArrayList<DnsHijackResult>(allBatchFutures.size)
            // Results keep input order, and index ties each fallback result to its domain; waits
            // are sequential, each up to 7 seconds from its own start, so later futures have
            // already run during earlier waits.
            allBatchFutures.forEachIndexed { index, future ->
                val result = try {
                    // The cast throws if the task's value is not a DnsHijackResult, and that
                    // exception lands in the generic catch below.
                    future.get(7L, TimeUnit.SECONDS) as DnsHijackResult
                } catch (e: TimeoutException) {
                    // A timeout yields a BOTH_FAILED entry stamped with the current time, so the
                    // list always holds one entry per domain.
                    createResult(
                        domain = domains[index],
                        hijackStatus = HijackStatus.BOTH_FAILED,
                        reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        dohIps = emptyList(), systemDnsIps = emptyList(), commonIps = emptyList(),
                        systemOnlyIps = emptyList(),
                        detail = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        detectTime = System.currentTimeMillis(),
                        allResolvedIps = emptyMap()
                    )
                } catch (e: Exception) {
                    // Other failures, such as an execution exception or interruption, also become
                    // BOTH_FAILED; a missing exception message turns into the text "null" in the
                    // detail.
                    createResult(
                        domain = domains[index],
                        hijackStatus = HijackStatus.BOTH_FAILED,
                        reason = StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        dohIps = emptyList(), systemDnsIps = emptyList(), commonIps = emptyList(),
                        systemOnlyIps = emptyList(),
                        detail = "${e.message}",
                        detectTime = System.currentTimeMillis(),
                        allResolvedIps = emptyMap()
                    )
                }
                results.add(result)
            }
            return results
        } finally {
            // 取消未完成的 Future
            for (future in allBatchFutures) {
                // Tasks left running after a timeout are interrupted so they stop occupying batch
                // threads needed by later calls.
                if (!future.isDone) {
                    future.cancel(true)
                }
            }
        }
    }

    // ======================== 辅助方法 ========================

    /**
     * 提取 IPv4 地址的 /24 网络前缀（前三个八位组）
     *
     * @return 网络前缀，IPv6 或格式不符时返回 null
     */
    internal fun extractNetworkPrefix(ip: String): String? {
        // Addresses matching this first check return null before any splitting, so they never take
        // part in prefix comparisons.
        if (ip.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false)) {
            return null
        }
        val parts = ip.split(*arrayOf<String>())
        // Only a four-part split yields a prefix, made of the first three parts joined with dots;
        // any other part count yields null.
        return if (parts.size == 4) "${parts[0]}.${parts[1]}.${parts[2]}" else null
    }

    /**
     * 判断是否为私有/保留地址（含 100.64.0.0/10 运营商 CGNAT 段）
     */
    internal fun isPrivateAddress(ip: String): Boolean {
        // Addresses matching this first check are judged only by the exact and prefix comparisons
        // inside the branch and never reach the range list or the numeric test below.
        if (ip.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false)) {
            val lower = ip.lowercase(Locale.ROOT)
            return lower == StringFog.decrypt(byteArrayOf(), byteArrayOf()) ||
                    lower.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false) ||
                    lower.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false) ||
                    lower.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ignoreCase = false)
        }
        // Matching is plain text prefix comparison, so each entry must be written so that its
        // string prefix covers the whole range it stands for.
        if (PRIVATE_IP_RANGES.any { ip.startsWith(it, ignoreCase = false) }) {
            return true
        }
        // Two exact addresses are recognised separately from the prefix list.
        if (ip == StringFog.decrypt(byteArrayOf(), byteArrayOf()) ||
            ip == StringFog.decrypt(byteArrayOf(), byteArrayOf())
        ) {
            return true
        }
        val parts = ip.split(*arrayOf<String>())
        // The numeric test needs four parts with parseable first and second parts; for example
        // 100, 64, 0, 1 gives true, while 100, 128, 0, 1 or 100, 63, 0, 1 fall through to false.
        if (parts.size == 4) {
            val first = parts[0].toIntOrNull()
            if (first != null) {
                val second = parts[1].toIntOrNull()
                if (second != null && first == 100 && second in 64..127) {
                    return true
                }
            }
        }
        // Anything left unmatched, including malformed text, counts as a public address.
        return false
    }

    /**
     * 交集为空时判断两边结果是否仍可信：
     * 两边都不含私有或已知劫持 IP，且公共 DNS 结果足够分散
     */
    internal fun isConsistent(dohIps: List<String>, systemIps: List<String>): Boolean {
        // A private or listed address on either side makes the answers untrustworthy, and the
        // method returns false at once.
        val dohClean = dohIps.none { isPrivateAddress(it) || it in KNOWN_HIJACK_IPS }
        val systemClean = systemIps.none { isPrivateAddress(it) || it in KNOWN_HIJACK_IPS }
        if (!dohClean || !systemClean) {
            return false
        }
        val dohPrefixes = dohIps.mapNotNull { extractNetworkPrefix(it) }.toSet()
        // DoH must return at least three addresses or span at least two prefixes; two addresses in
        // one prefix fail, two in different prefixes pass.
        if (dohIps.size < 3 && dohPrefixes.size < 2) {
            return false
        }
        val systemPrefixes = systemIps.mapNotNull { extractNetworkPrefix(it) }.toSet()
        return !(systemIps.size < 2 && systemPrefixes.size > 2)
    }

    /**
     * 通过 DoH 服务解析域名的 IPv4 地址
     *
     * @param domain 要解析的域名
     * @param dohUrl DoH 服务地址
     * @param client 发起请求的 HTTP 客户端
     * @return 合法的 IPv4 地址列表，无结果或失败时返回 null
     */
    internal fun queryDoh(domain: String, dohUrl: String, client: OkHttpClient): ArrayList<String>? {
        // Every failure path, from a malformed URL, empty body or missing answer array to parse
        // errors and timeouts, returns null instead of throwing.
        return try {
            val baseUrl = dohUrl.toHttpUrlOrNull() ?: return null
            // The domain and a second fixed value are added as query parameters, which
            // addQueryParameter encodes.
            val url = baseUrl.newBuilder()
                .addQueryParameter(StringFog.decrypt(byteArrayOf(), byteArrayOf()), domain)
                .addQueryParameter(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                .build()
            // Builds a GET request with one fixed header whose name and value come from the
            // decrypt helper.
            val request = Request.Builder()
                .url(url)
                .addHeader(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                .get()
                .build()
            // use closes the response and its body on every exit, including the early returns
            // inside the block.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string() ?: return null
                // optJSONArray yields null for a missing or non-array value, which ends the query
                // with null.
                val answers = JSONObject(body).optJSONArray(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    ?: return null
                val ips = ArrayList<String>()
                for (i in 0 until answers.length()) {
                    val answer = answers.getJSONObject(i)
                    // Only answers whose integer under this key equals 1 are kept; optInt returns
                    // 0 for a missing field, so such entries are skipped.
                    if (answer.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) != 1) continue
                    val ip = answer.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                    if (ip.isEmpty()) continue
                    val octets = ip.split(*arrayOf<String>())
                    // 仅保留每段都在 0..255 内的 IPv4 地址
                    if (octets.size == 4 && octets.all { octet ->
                            val value = octet.toIntOrNull()
                            // Every part must parse as an integer in 0..255, so a part such as 256
                            // or -1 drops the whole address.
                            value != null && value in 0..255
                        }
                    ) {
                        ips.add(ip)
                    }
                }
                // An empty list becomes null, so an answer with no accepted address counts as a
                // failed channel for the caller.
                if (ips.isEmpty()) null else ips
            }
        } catch (e: SocketTimeoutException) {
            // A socket timeout and any other exception both end as null; the separate catch does
            // not change the outcome.
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 构建使用指定 DNS 服务器的 HTTP 客户端（连接/读取超时各 2 秒）
     */
    internal fun buildClient(dnsServer: String): OkHttpClient {
        // Each call builds a new client with 2-second connect and read timeouts, and OkHttp sends
        // its host lookups through the CustomDns instance instead of its default resolver.
        return OkHttpClient.Builder()
            .connectTimeout(2L, TimeUnit.SECONDS)
            .readTimeout(2L, TimeUnit.SECONDS)
            .dns(CustomDns(dnsServer))
            .build()
    }

    /**
     * 创建固定大小、有界队列的线程池，队列满时由调用线程执行
     */
    private fun newExecutor(poolSize: Int, queueCapacity: Int, name: String): ThreadPoolExecutor {
        // Each executor gets its own counter, which is handed to the thread factory.
        val counter = AtomicInteger(1)
        // Core and maximum sizes are equal, so the pool never grows past poolSize; extra work
        // waits in the bounded queue, and once that is full CallerRunsPolicy runs the task on the
        // submitting thread instead of rejecting it.
        val executor = ThreadPoolExecutor(
            poolSize,
            poolSize,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(queueCapacity),
            NamedThreadFactory4(name, counter),
            ThreadPoolExecutor.CallerRunsPolicy()
        )
        // Lets even core threads end after 30 idle seconds, so an idle detector holds no threads;
        // the next submission starts them again.
        executor.allowCoreThreadTimeOut(true)
        return executor
    }
}
