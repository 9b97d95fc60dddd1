/*
 * Exposes a lambda that runs StringDecoder.decode on a byte array built anew each call.
 */
package com.prilarix.sdk.http

import app.core.StringDecoder

internal val decodedValueProvider = { StringDecoder.decode(byteArrayOf()) }
