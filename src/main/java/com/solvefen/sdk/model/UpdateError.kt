package com.solvefen.sdk.model

/**
 * 更新错误类型
 */
sealed class UpdateError(
    val message: String,
    val throwable: Throwable? = null
) {
    /**
     * 网络错误
     */
    class NetworkError(
        message: String = "网络连接失败",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)

    /**
     * 下载错误
     */
    class DownloadError(
        message: String = "下载失败",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)

    /**
     * 解析错误
     */
    class ParseError(
        message: String = "解析失败",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)

    /**
     * MD5验证失败
     */
    class MD5Error(
        message: String = "文件校验失败",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)

    /**
     * 安装错误
     */
    class InstallError(
        message: String = "安装失败",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)

    /**
     * 权限错误
     */
    class PermissionError(
        message: String = "权限不足",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)

    /**
     * 未知错误
     */
    class UnknownError(
        message: String = "未知错误",
        throwable: Throwable? = null
    ) : UpdateError(message, throwable)
}
