package app.core

fun interface UnavailableCallback {
    fun onUnavailable(event: SdkReadyEvent)
}
