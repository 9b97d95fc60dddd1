package app.core

/**
 * The signed-in user's session: the uid the server hands out with the app config (kept under
 * KEY_UID) and a generation that moves on each time the session is cleared or the uid changes.
 */
class UserManager {
    @JvmField var changeCount = 0

    /** The current uid, or null when no user is known. */
    val uid: String?
        @JvmName("currentUid") get() = lastUid ?: KvStore.getString("KEY_UID", "").ifEmpty { null }

    fun getUid(): String? = uid

    fun getUserId(): String? = uid

    fun readUid(): String = uid ?: ""

    @Synchronized
    fun getSessionGeneration(): Long = changeCount.toLong()

    fun getFooterText(): String = KvStore.getString("KEY_FOOTER_TEXT", "")

    /** Drops the stored user so the next config request starts a new session. */
    @Synchronized
    fun clearUser() {
        lastUid = null
        KvStore.putString("KEY_UID", "")
        changeCount++
    }

    fun clearSession() = clearUser()

    fun clear() = clearUser()

    companion object {
        private val INSTANCE = UserManager()

        @JvmField @Volatile var lastUid: String? = null

        @JvmStatic
        fun getInstance(): UserManager = INSTANCE

        @JvmStatic
        fun instance(): UserManager = INSTANCE

        @JvmStatic
        fun onUidChanged(uid: String?) {
            lastUid = uid
        }
    }
}
