package com.prilarix.sdk.utils

import com.prilarix.sdk.StringFog
import com.tencent.mmkv.MMKV

// 多进程模式的加密MMKV实例，首次访问时创建
internal val mmkv = lazy { MMKV.mmkvWithID(StringFog.decrypt(byteArrayOf(), byteArrayOf()), MMKV.MULTI_PROCESS_MODE, StringFog.decrypt(byteArrayOf(), byteArrayOf())) }
