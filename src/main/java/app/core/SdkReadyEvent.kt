package app.core

import com.garrilix.mvvm.secure.LicenseGate

/**
 * Why the licence gate let a waiter go without running it.
 */
data class SdkReadyEvent(val source: LicenseGate.FailureSource, val message: String)
