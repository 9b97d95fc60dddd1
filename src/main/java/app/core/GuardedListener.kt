/*
 * Forwards lifecycle callbacks to a delegate and swallows any RuntimeException or LinkageError the
 * delegate throws. BiddingAdLoader is referenced before each forwarded call. onPause and onResume
 * are dropped while the guard's draining flag is set. onStart, onStop and onResult are forwarded
 * regardless of that flag.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.BiddingAdLoader

class GuardedListener(
    val delegate: LifecycleListener,
    val guard: SmallLazyList,
) : LifecycleListener {
    override fun onStart() {
        // 确保 BiddingAdLoader 已初始化
        BiddingAdLoader
        // Only RuntimeException and LinkageError are swallowed; checked exceptions and other
        // Errors still reach the caller.
        try {
            delegate.onStart()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    override fun onPause() {
        // The flag is read under guard.lock, but the lock is released before the delegate runs, so
        // the delegate is never called while holding it.
        val draining = synchronized(guard.lock) {
            guard.draining
        }
        if (draining) {
            return
        }
        // 确保 BiddingAdLoader 已初始化
        BiddingAdLoader
        try {
            delegate.onPause()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    override fun onResume() {
        val draining = synchronized(guard.lock) {
            guard.draining
        }
        if (draining) {
            return
        }
        // 确保 BiddingAdLoader 已初始化
        BiddingAdLoader
        try {
            delegate.onResume()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    override fun onStop() {
        // 确保 BiddingAdLoader 已初始化
        BiddingAdLoader
        try {
            delegate.onStop()
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    override fun onResult(
        resultCode: Int,
        errorMessage: String,
        result: Boolean,
    ) {
        // 确保 BiddingAdLoader 已初始化
        BiddingAdLoader
        try {
            delegate.onResult(resultCode, errorMessage, result)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }
}
