package app.core

/**
 * The waiters of one finished refresh and its failure (null on success).
 */
class CompletionCallback(val waiters: List<Waiter>, val failure: AuthRefreshFailure?)
