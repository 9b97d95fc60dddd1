package core

/** What adding a plain waiter decided: proceed now, start a refresh, or wait for one. */
abstract class ListenerDecision
