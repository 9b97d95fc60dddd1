package app.core

/**
 * 解析结果：状态码与消息。
 */
data class Parsed(
    val status: Int,
    val message: String?
)
