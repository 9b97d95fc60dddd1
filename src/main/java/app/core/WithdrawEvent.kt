package app.core

/** A withdrawal's outcome for the game page: true when it went through, false when it stopped. */
class WithdrawEvent(@JvmField val value: Boolean)
