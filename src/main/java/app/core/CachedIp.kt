package app.core

/** A looked-up public IP ("ip|carrier") and when it was looked up. */
data class CachedIp(val ip: String, val timestamp: Long)
