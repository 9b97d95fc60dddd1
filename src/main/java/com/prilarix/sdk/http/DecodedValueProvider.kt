package com.prilarix.sdk.http

import support.ByteDecoder

internal val decodedValueProvider = { ByteDecoder.decodeBytes(byteArrayOf()) }
