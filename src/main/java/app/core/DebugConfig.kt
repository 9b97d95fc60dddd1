package app.core

/** Debug switches of the game host: FORCE_HOST_ON_DEBUG makes a debug build talk to the online host. */
object DebugConfig {
    @JvmField
    var FORCE_HOST_ON_DEBUG = true
}
