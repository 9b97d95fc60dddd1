/*
 * Links shader objects into an OpenGL ES 2.0 program and returns its handle, throwing
 * RuntimeException when creation or linking fails. The two-string overload wraps the sources in
 * Shader2 objects of vertex and fragment type and hands them to the vararg overload.
 */
package app.core

import android.opengl.GLES20

class GlShaderProgram {

    fun create(vertexShaderSource: String, fragmentShaderSource: String): Int {
        return create(
            Shader2(GlConstants.VERTEX_SHADER, vertexShaderSource),
            Shader2(GlConstants.FRAGMENT_SHADER, fragmentShaderSource)
        )
    }

    fun create(vararg shaders: Shader2): Int {
        val program = GLES20.glCreateProgram().also {
            checkGlError("glCreateProgram")

            if (it == 0) {
                throw RuntimeException("Could not create program")
            }
        }

        shaders.forEach {
            GLES20.glAttachShader(program, it.handle)
            checkGlError("glAttachShader")
        }

        GLES20.glLinkProgram(program)

        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GlConstants.LINK_STATUS, linkStatus, 0)
        if (linkStatus[0] != 1) {
            // The info log is read before the program is deleted, because the log belongs to that
            // program.
            val info = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            throw RuntimeException("Could not link program: $info")
        }

        return program
    }
}
