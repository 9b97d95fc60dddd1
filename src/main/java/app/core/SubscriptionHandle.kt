package app.core

import com.garrilix.mvvm.secure.LicenseGate

/**
 * A waiter queued at the licence gate; id 0 means nothing was queued.
 */
class SubscriptionHandle(val id: Long) {
    fun cancel() {
        if (id != 0L) LicenseGate.removeWaiter(id)
    }
}
