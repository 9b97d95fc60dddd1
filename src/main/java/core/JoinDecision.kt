package core

/** What joining a token refresh decided for an auth waiter. */
abstract class JoinDecision
