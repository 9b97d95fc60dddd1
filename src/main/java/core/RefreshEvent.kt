package core

/** What a refresh request turned into: a new refresh, a joined one, or a deferral. */
abstract class RefreshEvent
