package app.core

import android.opengl.EGLSurface

// EGL Surface包装类（封装EGL Surface句柄）
data class EglSurface(
    val native: EGLSurface? // 实际EGL Surface对象
) {
    /**
     * Same format as the generated toString; a null handle prints native=null.
     */
    override fun toString(): String = "EglSurface(native=$native)"
}
