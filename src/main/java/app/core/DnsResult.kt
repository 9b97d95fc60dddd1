package app.core

import java.net.InetAddress

/** One answer of HttpDnsResolver2: the addresses, their lifetime in seconds and which stage gave them. */
class DnsResult(val addresses: List<InetAddress>, val ttl: Long, val source: String)
