package app.core

/**
 * Holds a ROM name and version, both mutable and nullable.
 */
data class RomInfo(var name: String?, var version: String?)
