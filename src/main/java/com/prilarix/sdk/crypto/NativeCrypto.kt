/*
 * Wraps native string-encryption, HMAC and random-key routines behind guarded entry points, and
 * gates their use on a one-shot self-test. initialize records the package name, then either starts
 * the self-test at once when the bridge is already initialized or binds the bridge first and
 * continues from its callback. Each attempt gets a nonzero token; the state moves from INITIAL to
 * PENDING or ACTIVE, then to READY or FAILED, and any step whose token no longer matches
 * pendingToken is ignored. awaitReady blocks on stateLock, which every move to READY or FAILED
 * notifies. Crypto calls return null, an empty string or false instead of throwing, and a
 * LinkageError drops the object back to FAILED.
 */
package com.prilarix.sdk.crypto

import android.content.Context
import android.os.SystemClock
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.core.PrilaRixBridge
import com.prilarix.sdk.security.EnvironmentValidator
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Bridge to native crypto operations.
 * Manages bridge lifecycle and runs the initialization self-test on a dedicated executor.
 */
object NativeCrypto {

    /**
     * Runs once, when the object is first touched; the decoded value is discarded.
     */
    init {
        StringFog.decrypt(
            byteArrayOf(), byteArrayOf()
        )
    }

    @JvmField
    val AES_KEY_SIZE: Int = 32

    @JvmField
    val AES_IV_SIZE: Int = 16

    /**
     * Required UTF-8 byte length of the HMAC key, checked before either native HMAC call.
     */
    @JvmField
    val HMAC_KEY_SIZE: Int = 32

    /**
     * Guards only currentPackage; it is taken separately from stateLock and never nested with it,
     * so the two locks cannot deadlock.
     */
    private val packageLock = Object()
    /**
     * Lifecycle state; written only while holding stateLock, but read without the lock by
     * isInitialized and by the fast path of awaitReady.
     */
    private val state = AtomicReference<CryptoState>(CryptoState.INITIAL)
    /**
     * Source of attempt tokens; nextToken keeps every value nonzero.
     */
    private val tokenCounter = AtomicLong(0)
    private val stateLock = Object()

    @Volatile
    private var currentPackage: String? = null

    /**
     * Token of the one attempt currently allowed to move the state; 0 means no attempt is pending,
     * so callbacks carrying an older token are dropped.
     */
    @Volatile
    private var pendingToken: Long = 0

    /**
     * Caches a successful native probe in isLoaded; handleLinkageError clears it so the next
     * isLoaded probes again.
     */
    @Volatile
    private var loaded: Boolean = false

    private var running: Boolean = false

    /**
     * Package name the running self-test was started with; dispatchInit compares against it to
     * detect a second request for a different package.
     */
    private var currentKey: String? = null

    /**
     * One worker thread and a one-slot queue; under AbortPolicy a submission while both are taken
     * throws RejectedExecutionException, which dispatchInit turns into a FAILED state.
     */
    private val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        ArrayBlockingQueue<Runnable>(1),
        ThreadFactory { runnable -> newDaemonThread(runnable) },
        ThreadPoolExecutor.AbortPolicy()
    )

    /**
     * Records the package name, binds the bridge if it is not up yet and then
     * starts the native self-test.
     */
    @JvmStatic
    fun initialize(context: android.content.Context) {
        // Uses the application context when there is one, falling back to the given context if it
        // is null.
        val appContext = context.applicationContext ?: context
        val packageName = appContext.packageName
        // The first package name seen wins: later calls leave currentPackage unchanged and get it
        // back as previous, so a context with another name does not replace it.
        val previous: String = synchronized(packageLock) {
            currentPackage ?: packageName.also { currentPackage = it }
        }
        // Only reached when this call comes from a different package than the one recorded.
        if (previous != packageName) {
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        }
        // Read before taking stateLock so the bridge query does not run under the lock; it decides
        // whether this attempt starts ACTIVE or PENDING.
        val rootAlive = PrilaRixBridge.isInitialized()
        val token: Long = synchronized(stateLock) {
            val current = state.get()
            // An attempt already pending, active or ready makes this call a no-op; only INITIAL or
            // FAILED allow a new attempt, so initialize can retry after a failure.
            if (current != CryptoState.INITIAL && current != CryptoState.FAILED) return
            // The new token and pendingToken are set together under stateLock, so a callback from
            // any older attempt can no longer match.
            val next = tokenCounter.updateAndGet { nextToken(it) }
            pendingToken = next
            state.set(if (rootAlive) CryptoState.ACTIVE else CryptoState.PENDING)
            next
        }
        // Bridge not up yet: the self-test is deferred to onBridgeResult, which runs it only if
        // this token is still current.
        if (!rootAlive) {
            bindBridge(appContext, token)
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
            return
        }
        // Dispatches with the recorded package, which may differ from this caller's own package
        // name.
        dispatchInit(previous, token)
    }

    /**
     * Keeps tokens nonzero, since 0 marks no pending attempt: after Long.MAX_VALUE the next token
     * is 1, otherwise current + 1, so 41 becomes 42.
     */
    private fun nextToken(current: Long): Long {
        if (current == Long.MAX_VALUE) return 1
        return current + 1L
    }

    /**
     * Utility to compute UTF-8 byte length.
     */
    private fun utf8Length(value: String): Int {
        // Counts bytes, not characters: "abc" gives 3 but "é" gives 2, so a 32-character key
        // containing one "é" measures 33 and fails the AES_KEY_SIZE check.
        val raw: ByteArray = value.toByteArray(Charsets.UTF_8)
        return raw.size
    }


    /**
     * Builds the executor's only worker; as a daemon thread it does not keep the process alive if
     * a self-test is still running at exit.
     */
    private fun newDaemonThread(runnable: Runnable): Thread {
        val name: String = StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        val thread = Thread(runnable, name)
        thread.isDaemon = true
        return thread
    }

    /**
     * Dispatch a bind request to Jinglingsec.
     */
    private fun bindBridge(context: android.content.Context, token: Long) {
        // Captures this attempt's token so the callback can later be matched against pendingToken.
        val callback = { success: Boolean, message: String? ->
            onBridgeResult(token, success, message)
        }
        PrilaRixBridge.startInit(context, callback, true)
    }

    /**
     * Handle bridge callback. Marks the current token as active if it is still
     * valid and pending.
     */
    private fun onBridgeResult(token: Long, success: Boolean, message: String?) {
        // A failed bind ends the attempt as FAILED, but only if its token is still the pending
        // one; releaseToken ignores stale tokens.
        if (!success) {
            releaseToken(token, false)
            if (message == null) {
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf())
            }
            return
        }
        // Read before stateLock is taken, so the two locks are never held together.
        val packageName: String? = synchronized(packageLock) { currentPackage }
        // Only the current attempt, still PENDING, may advance to ACTIVE; a duplicate or late
        // callback, or one arriving after awaitReady timed out, leaves the state alone.
        val readyToDispatch: Boolean = synchronized(stateLock) {
            if (pendingToken != token || state.get() != CryptoState.PENDING) false
            else {
                state.set(CryptoState.ACTIVE)
                true
            }
        }
        if (!readyToDispatch) return
        // Without a recorded package the self-test has no key, so the attempt is failed rather
        // than left ACTIVE.
        if (packageName == null) {
            releaseToken(token, false)
            return
        }
        dispatchInit(packageName, token)
    }

    /**
     * Starts at most one self-test at a time: the token check, the running flag and currentKey are
     * all handled in a single stateLock block before the executor is touched.
     */
    private fun dispatchInit(packageName: String, token: Long) {
        val shouldStart: Boolean = synchronized(stateLock) {
            // Stale token, or state not ACTIVE: another path already finished or replaced this
            // attempt.
            if (pendingToken != token || state.get() != CryptoState.ACTIVE) {
                false
            } else if (running) {
                // A self-test for another package is running, so this attempt is marked FAILED and
                // waiters are woken; for the same package the request is dropped and the running
                // test decides the outcome.
                if (currentKey != packageName) {
                    pendingToken = 0
                    state.set(CryptoState.FAILED)
                    stateLock.notifyAll()
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                } else {
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                }
                false
            } else {
                running = true
                currentKey = packageName
                true
            }
        }
        if (!shouldStart) return
        try {
            // checkKey runs on the worker thread and reports back through resetSelfTestState and
            // releaseToken.
            executor.execute(Runnable { checkKey(packageName) })
        } catch (rejected: RejectedExecutionException) {
            // Clears the running flag first so a later attempt can dispatch again, then fails this
            // token.
            synchronized(stateLock) {
                running = false
                currentKey = null
            }
            releaseToken(token, false)
            rejected.message
        }
    }

    /**
     * Ends an attempt: returns false and changes nothing if token is no longer pending, otherwise
     * clears pendingToken, sets READY or FAILED and wakes every thread blocked in awaitReady.
     */
    private fun releaseToken(token: Long, success: Boolean): Boolean {
        synchronized(stateLock) {
            if (pendingToken != token) return false
            pendingToken = 0
            state.set(if (success) CryptoState.READY else CryptoState.FAILED)
            stateLock.notifyAll()
        }
        return true
    }

    /**
     * Block until [initialize] finishes. Default 5000ms.
     */
    fun awaitReady(context: android.content.Context): Boolean {
        // Same as the two-argument form with a 5000 ms limit; without @JvmStatic, Java reaches it
        // through the object instance.
        return awaitReady(context, 5000L)
    }

    /**
     * Block until initialization completes or [timeoutMs] elapses. Returns true
     * if initialization has finished (native lib usable).
     */
    @JvmStatic
    fun awaitReady(context: android.content.Context, timeoutMs: Long): Boolean {
        // The deadline is taken before initialize, so start-up time counts against timeoutMs; a
        // negative timeout is treated as 0.
        val deadline: Long = SystemClock.elapsedRealtime() + timeoutMs.coerceAtLeast(0L)
        initialize(context)
        // Lock-free fast path for the case where the self-test has already passed.
        if (state.get() == CryptoState.READY) return true
        synchronized(stateLock) {
            while (true) {
                // PENDING and ACTIVE keep waiting; any other state ends the wait at once with
                // false.
                when (state.get()) {
                    CryptoState.READY -> return true
                    CryptoState.PENDING, CryptoState.ACTIVE -> {
                        // continue waiting
                    }
                    else -> return false
                }
                val remaining: Long = deadline - SystemClock.elapsedRealtime()
                // On timeout the pending attempt, whichever thread started it, is abandoned as
                // FAILED so its late result is ignored; with timeoutMs = 0 and the bridge still
                // binding, the first pass lands here and returns false.
                if (remaining <= 0L) {
                    if (pendingToken != 0L) {
                        pendingToken = 0
                        state.set(CryptoState.FAILED)
                        stateLock.notifyAll()
                    }
                    return false
                }
                try {
                    // wait releases stateLock and returns on notifyAll, on timeout or spuriously;
                    // the loop re-checks the state each time.
                    stateLock.wait(remaining)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag for the caller and gives up without touching the
                    // state.
                    Thread.currentThread().interrupt()
                    return false
                }
            }
        }
    }

    @JvmStatic
    fun checkLibraryStatus() {
        if (isLoaded()) {
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        } else {
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        }
    }

    /**
     * Runs the self-test on the calling thread; it clears running and, if the state is ACTIVE,
     * completes the pending token just as the executor-run test would.
     */
    fun checkKey(key: String) {
        runSelfTest(key)
    }

    /**
     * Passes only if native encryption of the probe string under key is non-empty and decrypting
     * it gives the same string back; any failure goes through failSelfTest.
     */
    private fun runSelfTest(key: String) {
        try {
            ensureLoaded()
            val probe: String = StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
            val encrypted: String = encryptNative(probe, key)
            if (encrypted.isEmpty()) {
                throw IllegalStateException(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }
            val decrypted: String = decryptNative(encrypted, key)
            if (decrypted != probe) {
                throw IllegalStateException(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }
        } catch (t: Throwable) {
            // Fatal VM errors still fail the attempt, so waiters are released, but they are
            // rethrown rather than swallowed.
            if (t is VirtualMachineError || t is ThreadDeath) {
                failSelfTest()
                throw t
            }
            t.message
            failSelfTest()
            return
        }
        // On success the token becomes READY only if the state is still ACTIVE with a pending
        // token; after a timeout or LinkageError the token is 0 and nothing changes.
        val token: Long = resetSelfTestState()
        if (token != 0L && (releaseToken(token, true))) {
            StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        }
    }

    /**
     * Clears the running flag in every outcome and returns the token this test may complete, or 0
     * if the attempt was already ended elsewhere.
     */
    private fun resetSelfTestState(): Long {
        synchronized(stateLock) {
            running = false
            currentKey = null
            return if (state.get() == CryptoState.ACTIVE) pendingToken else 0
        }
    }

    private fun failSelfTest() {
        val token: Long = resetSelfTestState()
        if (token != 0L) releaseToken(token, false)
    }

    /**
     * Encrypt [plaintext] with the key bound to the app's package name.
     */
    @JvmStatic
    fun encryptAES(context: Context, plaintext: String): String? {
        try {
            ensureLoaded()
            val packageName = context.packageName
            // Keys by the given context's package name, while encrypt uses the name recorded by
            // initialize; the two differ only if initialize saw another package first.
            return encryptNative(plaintext, packageName!!)
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Decrypt [ciphertext] with the key bound to the app's package name.
     */
    @JvmStatic
    fun decryptAES(context: Context, ciphertext: String): String? {
        try {
            ensureLoaded()
            val packageName = context.packageName
            // Empty input returns "" without calling native code, but only after ensureLoaded has
            // passed, so an unloaded library still yields null.
            if (ciphertext.isEmpty()) return ""
            return decryptNative(ciphertext, packageName!!)
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Encrypt [plaintext] with an explicit key/IV pair; both are checked by UTF-8 byte length.
     */
    @JvmStatic
    fun encryptAES(plaintext: String, key: String, iv: String): String? {
        try {
            ensureLoaded()
            // Key and IV are checked by UTF-8 byte count; a wrong size returns null before any
            // native call.
            if (utf8Length(key) != AES_KEY_SIZE) {
                utf8Length(key)
                return null
            }
            if (utf8Length(iv) != AES_IV_SIZE) {
                utf8Length(iv)
                return null
            }
            return encryptAESNative(plaintext, key, iv)
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Decrypt [ciphertext] with an explicit key/IV pair using byte lengths.
     */
    @JvmStatic
    fun decryptAES(ciphertext: String, key: String, iv: String): String? {
        try {
            ensureLoaded()
            if (utf8Length(key) != AES_KEY_SIZE) {
                utf8Length(key)
                return null
            }
            if (utf8Length(iv) != AES_IV_SIZE) {
                utf8Length(iv)
                return null
            }
            if (ciphertext.isEmpty()) return ""
            return decryptAESNative(ciphertext, key, iv)
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Loaded means the bridge is initialized and the native probe succeeds; the self-test need not
     * have passed, so these calls can work before READY.
     */
    private fun ensureLoaded() {
        if (!isLoaded()) {
            val msg: String = StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
            throw IllegalStateException(msg)
        }
    }

    /**
     * Treats a link failure as fatal to the current state: the next isLoaded probes again, any
     * pending attempt is dropped as FAILED and awaitReady waiters are woken, after which
     * initialize may start over.
     */
    private fun handleLinkageError(operation: String?, error: LinkageError) {
        loaded = false
        synchronized(stateLock) {
            pendingToken = 0
            state.set(CryptoState.FAILED)
            stateLock.notifyAll()
        }
        error.message
    }

    /**
     * Returns the reason crypto is disabled, or empty string if available.
     */
    @JvmStatic
    fun getCryptoDisableReason(): String {
        // A non-empty result means crypto is unavailable; the bridge is checked first, then the
        // validator, whose null reason maps to "" for available.
        if (!PrilaRixBridge.isInitialized()) {
            return StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        }
        try {
            val res: String? = EnvironmentValidator.getSOLibraryDisableReason()
            return res ?: ""
        } catch (e: UnsatisfiedLinkError) {
            return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        } catch (e: Exception) {
            return ""
        }
    }

    @JvmStatic
    fun isCryptoAvailable(): Boolean {
        // Requires the self-test to have passed, not just a loaded library, plus the validator not
        // reporting the library disabled; any Throwable from the validator counts as unavailable.
        if (!isInitialized() || !isLoaded()) return false
        return try {
            !EnvironmentValidator.isSOLibraryDisabled()
        } catch (e: Throwable) {
            e.message
            false
        }
    }

    @JvmStatic
    fun getVersion(): String {
        // Returns a fallback string instead of calling native code when the library is not loaded;
        // a LinkageError also ends in a fallback after resetting state.
        if (!isLoaded()) return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        try {
            return getVersionNative()
        } catch (e: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                e
            )
        } catch (e: Exception) {
            return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
        return StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * HMAC-SHA256 with explicit key length.
     */
    @JvmStatic
    fun hmacSha256(data: String, key: String): String? {
        try {
            ensureLoaded()
            // The HMAC key must be exactly HMAC_KEY_SIZE UTF-8 bytes, or null is returned.
            if (utf8Length(key) != HMAC_KEY_SIZE) {
                utf8Length(key)
                return null
            }
            return hmacSha256Native(data, key)
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * HMAC verification with explicit key length.
     */
    @JvmStatic
    fun hmacVerify(data: String, signature: String, key: String): Boolean {
        // Stays false on every failure path, so callers cannot tell an invalid signature from an
        // unloaded library or a wrong key length.
        var verification = false
        try {
            ensureLoaded()
            if (utf8Length(key) != HMAC_KEY_SIZE) return false
            verification = hmacVerifyNative(data, signature, key)
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return verification
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // True only for READY; PENDING and ACTIVE report false while the self-test is outstanding.
        return state.get() == CryptoState.READY
    }

    /**
     * Throws if initialize has never recorded a package; the callers below catch it and return
     * null.
     */
    private fun currentPackageOrThrow(): String {
        synchronized(packageLock) {
            val pkg: String = currentPackage ?: throw IllegalStateException(
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf())
            )
            return pkg
        }
    }

    /**
     * Encrypt using the package-bound root key.
     */
    @JvmStatic
    fun encrypt(plaintext: String): String? {
        try {
            ensureLoaded()
            val pkg: String = currentPackageOrThrow()
            return encryptNative(plaintext, pkg)
        } catch (e: IllegalStateException) {
            e.message
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Decrypt using the package-bound root key.
     */
    @JvmStatic
    fun decrypt(ciphertext: String): String? {
        try {
            ensureLoaded()
            val pkg: String = currentPackageOrThrow()
            if (ciphertext.isEmpty()) return ""
            return decryptNative(ciphertext, pkg)
        } catch (e: IllegalStateException) {
            e.message
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Encrypt using the package-bound key in the server-compatible format.
     */
    @JvmStatic
    fun encryptForServer(plaintext: String): String? {
        try {
            ensureLoaded()
            val pkg: String = currentPackageOrThrow()
            // Uses the same recorded package name as encrypt, but the ServerCompat native routine.
            return encryptNativeServerCompat(plaintext, pkg)
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Decrypt using the package-bound key in the server-compatible format.
     */
    @JvmStatic
    fun decryptForServer(ciphertext: String): String? {
        try {
            ensureLoaded()
            val pkg: String = currentPackageOrThrow()
            if (ciphertext.isEmpty()) return ""
            return decryptNativeServerCompat(ciphertext, pkg)
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Generate a random key using native entropy source.
     */
    @JvmStatic
    fun generateRandomKey(length: Int): String? {
        try {
            ensureLoaded()
            // Lengths outside 1..1024 inclusive return null before reaching native code; 1024 is
            // accepted, 1025 is not.
            if (length < 1 || length > 1024) return null
            return generateRandomKeyNative(length)
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (oom: OutOfMemoryError) {
            oom.message
        } catch (err: LinkageError) {
            handleLinkageError(
                StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()),
                err
            )
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    /**
     * Reports false until the bridge is initialized, whatever the cached flag says.
     */
    @JvmStatic
    fun isLoaded(): Boolean {
        if (!PrilaRixBridge.isInitialized()) {
            return false
        }
        // Probes with getVersionNative and caches success; only UnsatisfiedLinkError is caught
        // here, so other errors reach the caller, and two threads may probe at once, which just
        // repeats the call.
        if (!loaded) {
            try {
                getVersionNative()
                loaded = true
            } catch (e: UnsatisfiedLinkError) {
                loaded = false
            }
        }
        return loaded
    }

    /**
     * Implemented in the native library; calling any of these before it is linked throws
     * UnsatisfiedLinkError, which the wrappers above catch as a LinkageError.
     */
    private external fun generateRandomKeyNative(length: Int): String

    private external fun encryptNative(plainText: String, key: String): String

    private external fun decryptNative(cipherText: String, key: String): String

    private external fun encryptAESNative(plainText: String, key: String, iv: String): String

    private external fun decryptAESNative(cipherText: String, key: String, iv: String): String

    private external fun encryptNativeServerCompat(plainText: String, key: String): String

    private external fun decryptNativeServerCompat(cipherText: String, key: String): String

    private external fun hmacSha256Native(data: String, key: String): String

    private external fun hmacVerifyNative(data: String, signature: String, key: String): Boolean

    private external fun getVersionNative(): String
}
