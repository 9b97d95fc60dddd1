package app.core

/**
 * One Mode 4 diagnostic record (event codes 2401 to 2410), sent through analytics as
 * (eventCode, argument0, 0, castleId, argument1). Its companion builds them ([Mode4DiagnosticCodec]).
 */
class DiagnosticEvent(
    val eventCode: Int,
    val argument0: Int,
    val castleId: Long,
    val argument1: Int
) {
    companion object : Mode4DiagnosticCodec()
}
