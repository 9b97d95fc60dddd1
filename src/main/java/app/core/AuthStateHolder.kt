package app.core

/**
 * The app's activity counter as DispatchRunnable2 kind 12 reads it: once initialized with no
 * activity active, the auth session is marked for a refresh, at most once.
 */
class AuthStateHolder {
    @JvmField
    val flags = Flags()

    class Flags {
        @JvmField
        var activeCount = 0

        @JvmField
        var initialized = false

        @JvmField
        var notified = false
    }
}
