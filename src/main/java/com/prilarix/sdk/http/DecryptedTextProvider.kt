/*
 * Exposes a lambda calling StringFog.decrypt with two byte arrays built on each invocation.
 */
package com.prilarix.sdk.http

import com.prilarix.sdk.StringFog

internal val decryptedTextProvider = { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
