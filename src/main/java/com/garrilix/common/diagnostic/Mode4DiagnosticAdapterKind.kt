package com.garrilix.common.diagnostic

/** The ad adapter bound when Mode 4 was resolved. Its [code] is what the Mode 4 diagnostic events carry. */
enum class Mode4DiagnosticAdapterKind(val code: Int) {
    GROMORE(1),
    UNKNOWN(0)
}
