package app.core

/** Sticky EventBus event: the OAID lookup at start-up has finished (with or without an id). */
class OaidEvent(@JvmField val oaid: String?)
