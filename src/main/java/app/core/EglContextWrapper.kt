/*
 * A data-class holder for a nullable EGLContext, so equality follows the wrapped context.
 */
package app.core

import android.opengl.EGLContext

data class EglContextWrapper(val eglContext: EGLContext?) {
    override fun toString(): String {
        return "EglContext(native=$eglContext)"
    }


}
