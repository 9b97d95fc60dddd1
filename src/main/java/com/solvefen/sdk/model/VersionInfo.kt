/*
 * Describes an available release; size, MD5 and the force-update flag are optional, defaulting to
 * 0, null and false when not supplied.
 */
package com.solvefen.sdk.model

data class VersionInfo(
    /**
     * 版本号
     */
    val versionCode: Int,

    /**
     * 版本名
     */
    val versionName: String,

    /**
     * 下载地址
     */
    val downloadUrl: String,

    /**
     * 更新说明
     */
    val updateMessage: String,

    /**
     * 文件大小（字节）
     */
    val fileSize: Long = 0,

    /**
     * MD5校验值
     */
    val md5: String? = null,

    /**
     * 是否强制更新
     */
    val isForceUpdate: Boolean = false
)
