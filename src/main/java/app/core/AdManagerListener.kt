package app.core

/** The device ids handed to GroMore's privacy controller: none (the base provider's nulls). */
class AdManagerListener : InfoProvider()
