package com.prilarix.sdk.http

import support.ByteDecoder

internal val decodedBytesProvider = { ByteDecoder.decodeBytes(byteArrayOf()) }
