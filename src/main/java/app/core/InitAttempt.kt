package app.core

/** One attempt to start the ad SDK: its number (from 1) and when it started (elapsed-realtime ms). */
class InitAttempt(val attemptNo: Int, val startedAt: Long)
