package app.core

/** The server SecureConfig is set up with; the app config's serverUrl replaces it when given. */
object AppKeys {
    @JvmField var serverUrl: String = ""
}
