/*
 * Holds a lambda that formats one Byte through String.format with a fixed format string.
 */
package com.prilarix.sdk.http

internal val byteFormatter = { value: Byte -> String.format("", value) }
