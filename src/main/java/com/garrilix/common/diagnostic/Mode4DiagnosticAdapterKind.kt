package com.garrilix.common.diagnostic

enum class Mode4DiagnosticAdapterKind {
    GROMORE,
    UNKNOWN
}
