/*
 * Writes SDK messages to the Android log under one fixed tag. Every level, errors included, is
 * written only while isDebug is true.
 */
package com.solvefen.sdk.utils

import android.util.Log

/**
 * 日志工具类
 */
object LogUtils {
    
    private const val TAG = "UpdateSDK"
    private var isDebug = false
    
    // 调试模式保持关闭，传入的值不生效
    fun setDebug(debug: Boolean) {
        isDebug = false
    }
    
    fun isDebug(): Boolean = isDebug
    
    fun d(message: String) {
        if (isDebug) {
            Log.d(TAG, message)
        }
    }
    
    fun i(message: String) {
        if (isDebug) {
            Log.i(TAG, message)
        }
    }
    
    fun w(message: String) {
        if (isDebug) {
            Log.w(TAG, message)
        }
    }
    
    fun e(message: String, throwable: Throwable? = null) {
        if (isDebug) {
            // When a throwable is passed, this overload adds its stack trace to the log entry.
            if (throwable != null) {
                Log.e(TAG, message, throwable)
            } else {
                Log.e(TAG, message)
            }
        }
    }
}
