package com.prilarix.sdk.utils

import java.io.PrintWriter
import java.io.StringWriter

/**
 * 日志工具类
 * 不输出任何日志
 */
object LogUtil {

    /**
     * 打印调试日志（不输出）
     * @param tag 日志标签
     * @param message 日志消息
     * @return 始终为0
     */
    @JvmStatic
    fun d(tag: String, message: String?): Int {
        return 0
    }

    /**
     * 打印信息日志（不输出）
     * @param tag 日志标签 
     * @param message 日志消息
     * @return 始终为0
     */
    @JvmStatic
    fun i(tag: String, message: String?): Int {
        return 0
    }

    /**
     * 打印警告日志（不输出）
     * @param tag 日志标签
     * @param message 日志消息
     * @return 始终为0
     */
    @JvmStatic
    fun w(tag: String, message: String?): Int {
        return 0
    }

    /**
     * 打印错误日志（不输出）
     * @param tag 日志标签
     * @param message 日志消息
     * @return 始终为0
     */
    @JvmStatic
    fun e(tag: String, message: String?): Int {
        return 0
    }

    /**
     * 打印错误日志（带异常信息，不输出）
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     * @return 始终为0
     */
    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable): Int {
        return 0
    }

    /**
     * 打印错误日志（仅异常信息，不输出）
     * @param tag 日志标签
     * @param throwable 异常对象
     * @return 始终为0
     */
    @JvmStatic
    fun e(tag: String, throwable: Throwable): Int {
        return 0
    }

    /**
     * 打印日志（自定义优先级，不输出）
     * @param priority 日志优先级
     * @param tag 日志标签
     * @param message 日志消息
     * @return 始终为0
     */
    @JvmStatic
    fun println(priority: Int, tag: String, message: String?): Int {
        return 0
    }

    /**
     * 获取异常堆栈信息字符串
     * @param throwable 异常对象
     * @return 堆栈信息字符串
     */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable): String {
        return StringWriter().use { sw ->
            PrintWriter(sw, true).use { pw ->
                throwable.printStackTrace(pw)
                pw.flush()
            }
            sw.toString()
        }
    }

    /**
     * 重置调试状态缓存（空实现）
     */
    @JvmStatic
    fun resetDebugCache() {
    }
}
