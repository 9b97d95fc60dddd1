package app.core

data class ParsedResult(val status: Int, val message: String?)
