package app.core

/** The request parameters' proxy state (0 none, 1 a proxy is set) and when it was last read. */
object ProxyChecker {
    @Volatile var lastCheckTime = 0L
    @Volatile var proxyStatus = 0
}
