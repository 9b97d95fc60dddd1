package com.garrilix.common.bean

import androidx.annotation.Keep

/**
 * Reply of `/Index/appUpdate`: the newest version and where to get it.
 */
@Keep
data class UpdateInfoBean(
    val version: Int = 0,
    val versionname: String = "",
    val link: String = "",
    val message: String = "",
    val apkMd5: String = "",
    val is_force: Int = 0
)
