/*
 * Start lifecycle of one provider; only NOT_STARTED lets a start proceed.
 */
package com.garrilix.lib_app_convert

internal enum class ProviderState {
    NOT_STARTED,
    STARTING,
    START_REQUESTED,
    DISABLED,
    FAILED_TERMINAL,
}
