/*
 * Holds a lambda that formats one Byte through String.format with a fixed format string.
 */
package com.prilarix.sdk.http

internal val byteTextFormatter = { value: Byte -> String.format("", value) }
