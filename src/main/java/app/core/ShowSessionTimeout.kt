/*
 * Holds a BiddingSession token together with a Runnable; equality compares both.
 */
package app.core

data class ShowSessionTimeout(val token: BiddingSession, val runnable: Runnable)
