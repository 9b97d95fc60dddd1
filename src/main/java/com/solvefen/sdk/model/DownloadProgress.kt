/*
 * Holds a download's byte counts and integer percentage; the getters recompute display strings on
 * each read, scaling bytes into binary units with two decimals.
 */
package com.solvefen.sdk.model

/**
 * 下载进度数据类
 */
data class DownloadProgress(
    val downloadedBytes: Long,
    val totalBytes: Long,
    val progress: Int
) {
    /**
     * 格式化文件大小
     */
    private fun formatFileSize(size: Long): String {
        // Zero or negative sizes return early, because the logarithm used below is undefined for
        // them.
        if (size <= 0) {
            return "0 B"
        }
        val units = arrayOf("B", "KB", "MB", "GB")
        // 以 1024 为底的数量级，决定使用的单位
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        // For 1536 bytes the exponent is 1, so the result is 1536/1024, shown as "1.50 KB".
        return String.format("%.2f %s", size / Math.pow(1024.0, digitGroups.toDouble()), units[digitGroups])
    }

    /**
     * 获取已下载大小格式化字符串
     */
    val downloadedSize: String get() = formatFileSize(downloadedBytes)

    /**
     * 获取总大小格式化字符串
     */
    val totalSize: String get() = formatFileSize(totalBytes)

    /**
     * 获取进度百分比字符串
     */
    val progressPercent: String get() = "$progress%"
}
