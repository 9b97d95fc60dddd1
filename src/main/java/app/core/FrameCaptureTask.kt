/*
 * Renders one snapshot frame off-screen and stores it as JPEG bytes in renderer.picture.imageData.
 * run builds its own EGL display, config and context shared with sharedEglContext, and makes a
 * window surface over a throwaway SurfaceTexture current. It derives the frame buffer's texture
 * matrix from surfaceTexture plus a centered scale, the summed rotation and a vertical flip. With
 * overlays enabled it paints the overlay layout and blends its texture after the frame buffer
 * read. It then compresses the frame, releases everything and calls renderer.finish.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLExt
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import com.otaliastudios.cameraview.overlay.Overlay
import com.otaliastudios.cameraview.overlay.OverlayLayout
import java.io.ByteArrayOutputStream

/**
 * rotation is in degrees and is added to renderer.picture.rotation; scaleX and scaleY are the
 * fraction of the texture kept, centered, in each direction.
 */
class FrameCaptureTask(
        val renderer: GlRenderer,
        val surfaceTexture: SurfaceTexture,
        val rotation: Int,
        val scaleX: Float,
        val scaleY: Float,
        val sharedEglContext: EGLContext
) : Runnable {

    override fun run() {
        // Create a SurfaceTexture. This is needed for creating the EGL surface.
        val surfaceTextureFake = SurfaceTexture(9999).apply {
            // The fake texture's buffer gets the picture's width and height, so the window surface
            // made from it has the output size.
            setDefaultBufferSize(renderer.picture.metadata.width, renderer.picture.metadata.height)
        }

        // Make an EGL context and surface.
        val localEgl = EglState()
        localEgl.display = EGL_NO_DISPLAY
        // Because context is set to EGL_NO_CONTEXT right here, the configuration block below runs
        // on every call, and that block is what fills the localEgl.config used when the surface is
        // created.
        localEgl.context = EGL_NO_CONTEXT

        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        localEgl.display = EglDisplayWrapper(display)
        if (localEgl.display === EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }

        val versionMajor = IntArray(1)
        val versionMinor = IntArray(1)
        if (!EGL14.eglInitialize(display, versionMajor, 0, versionMinor, 0)) {
            throw RuntimeException("unable to initialize EGL14")
        }

        // Configure the EGL context if it doesn't exist yet
        if (localEgl.context === EGL_NO_CONTEXT) {
            // Key/value pairs ended by EGL_NONE: 8 bits per RGBA channel, ES2 or ES3 renderable,
            // window surfaces, and the Android recordable flag.
            val attribToChooseConfig = intArrayOf(
                    EGL_RED_SIZE, 8,
                    EGL_GREEN_SIZE, 8,
                    EGL_BLUE_SIZE, 8,
                    EGL_ALPHA_SIZE, 8,
                    EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT or EGL_OPENGL_ES3_BIT,
                    EGL_SURFACE_TYPE, EGL_WINDOW_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1,
                    EGL_NONE
            )

            val configs = arrayOfNulls<EglConfigWrapper>(1)
            val numConfigs = IntArray(1)
            val config = arrayOfNulls<EGLConfig?>(1)
            val chooseResult = EGL14.eglChooseConfig(localEgl.display.display, attribToChooseConfig, 0, config, 0, 1, numConfigs, 0)
            if (chooseResult) {
                // Wrap every returned native config
                for (index in config.indices) {
                    val nativeConfig = config[index]
                    configs[index] = if (nativeConfig == null) null else EglConfigWrapper(nativeConfig)
                }
            }

            // Throws when eglChooseConfig returned false or left slot 0 empty, so eglConfig is
            // non-null past this line.
            val eglConfig = (if (!chooseResult) null else configs[0]) ?: throw RuntimeException("Unable to find a suitable EGLConfig")

            val contextAttributes = intArrayOf(
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL_NONE
            )

            // Passing sharedEglContext as the share context lets GL objects of that context be
            // used here; EGL_CONTEXT_CLIENT_VERSION 2 asks for an ES 2 context.
            val eglContext = EglContextWrapper(EGL14.eglCreateContext(localEgl.display.display, eglConfig.nativeConfig, sharedEglContext, contextAttributes, 0)).also {
                // Check for failure
                checkGlError("eglCreateContext (2)")
            }

            // Store the EGL objects
            localEgl.config = eglConfig
            localEgl.context = eglContext
        }

        // Make the EGL surface
        val surfaceAttribs = intArrayOf(
                EGL_NONE
        )

        val eglSurface = EglSurfaceWrapper(EGL14.eglCreateWindowSurface(localEgl.display.display, localEgl.config!!.nativeConfig, surfaceTextureFake, surfaceAttribs, 0)).also {
            // Check for failure
            checkGlError("eglCreateWindowSurface")
        }
        if (eglSurface === EGL_NO_SURFACE) {
            throw RuntimeException("surface was null")
        }

        // Store the local context objects
        val localSurface = ConcreteTask().also { task ->
            task.egl = localEgl
            // The surface is made current on this thread right after it is stored, and every later
            // GL call, such as texture binding and the overlay draw, relies on it.
            task.surface = eglSurface
            task.videoTrackIndex = -1
            task.audioTrackIndex = -1

            // Make the surface current for GL calls
            if (!EGL14.eglMakeCurrent(localEgl.display.display, eglSurface.surface, eglSurface.surface, localEgl.context.eglContext)) {
                throw RuntimeException("eglMakeCurrent failed")
            }
        }

        renderer.frameBuffer.matrix.run {
            // Get the matrix from the surfaceTexture
            surfaceTexture.getTransformMatrix(this)

            // Center and resize
            android.opengl.Matrix.translateM(this, 0, (1f - scaleX) / 2f, (1f - scaleY) / 2f, 0f)
            // Calls post-multiply, so points see the last call first: with scaleX 0.5, x maps to
            // 0.5x + 0.25, taking coordinates 0..1 to 0.25..0.75, a centered half.
            android.opengl.Matrix.scaleM(this, 0, scaleX, scaleY, 1f)

            // Rotate and flip around the center
            android.opengl.Matrix.translateM(this, 0, 0.5f, 0.5f, 0f)
            // Between the ±0.5 translations, the rotation and the y flip happen about the texture
            // center; for example, rotation 90 with picture.rotation 180 rotates by 270 degrees.
            android.opengl.Matrix.rotateM(this, 0, (rotation + renderer.picture.rotation).toFloat(), 0f, 0f, 1f)
            android.opengl.Matrix.scaleM(this, 0, 1f, -1f, 1f)
            android.opengl.Matrix.translateM(this, 0, -0.5f, -0.5f, 0f)
        }

        // Draw overlays
        if (renderer.overlayEnabled) {
            renderer.overlayDrawer.also {
                val target = Overlay.Target.PICTURE_SNAPSHOT
                try {
                    // A hardware canvas is used only when the overlay allows it; otherwise
                    // lockCanvas(null) locks the whole surface.
                    val canvas: Canvas = if (it.overlay.hardwareCanvasEnabled) {
                        it.overlaySurface!!.lockHardwareCanvas()
                    } else {
                        it.overlaySurface!!.lockCanvas(null)
                    }
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    (it.overlay as OverlayLayout).ඇ(target, canvas)
                    it.overlaySurface!!.unlockCanvasAndPost(canvas)
                } catch (e: Surface.OutOfResourcesException) {
                    // The exception is only logged; the texture update and matrix steps below
                    // still run.
                    Logger.log(2, "Got Surface.OutOfResourcesException while drawing video overlays", e)
                }

                // Adjust the overlay texture
                synchronized(it.lock) {
                    // Binding and updateTexImage happen under the drawer's lock, the same lock
                    // held around the overlay draw further down.
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, it.overlayTexture!!.id)
                    it.overlaySurfaceTexture!!.updateTexImage()
                }

                it.overlaySurfaceTexture!!.getTransformMatrix(it.glTexture!!.matrix)
                Matrix.translateM(it.glTexture!!.matrix, 0, 0.5f, 0.5f, 0f)
                // The overlay matrix uses only picture.rotation, not this task's rotation or
                // scale, so it must be built before picture.rotation is reset to 0 below.
                Matrix.rotateM(it.glTexture!!.matrix, 0, renderer.picture.rotation.toFloat(), 0f, 0f, 1f)
                Matrix.scaleM(it.glTexture!!.matrix, 0, 1f, -1f, 1f)
                Matrix.translateM(it.glTexture!!.matrix, 0, -0.5f, -0.5f, 0f)
            }
        }

        // Reset the remaining rotation after adjusting surfaceTexture, since we needed it in the matrix
        renderer.picture.rotation = 0

        // SurfaceTexture timestamps are in nanoseconds; dividing by 1000 logs microseconds.
        Logger.log(1, "takeFrame:", "timestampUs:", surfaceTexture.timestamp / 1000L)

        renderer.frameBuffer.read()

        if (renderer.overlayEnabled) {
            val overlayDrawer = renderer.overlayDrawer

            // This sets up src-over blending: with an overlay alpha of 0.25, a pixel becomes 0.25
            // × overlay + 0.75 × what is already in the frame buffer.
            GLES20.glDisable(GLES20.GL_CULL_FACE)
            GLES20.glDisable(GLES20.GL_DEPTH_TEST)
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

            synchronized(overlayDrawer.lock) {
                overlayDrawer.glTexture!!.draw()
            }
        }

        // Compress the rendered frame to JPEG
        renderer.picture.imageData = ByteArrayOutputStream().use { stream ->
            localSurface.compress(stream, Bitmap.CompressFormat.JPEG)
            // The JPEG bytes are copied out of the stream before use closes it.
            stream.toByteArray()
        }

        // Destroy this temporary EGL surface
        EGL14.eglDestroySurface(localEgl.display.display, localSurface.surface.surface)

        localSurface.surface = EGL_NO_SURFACE
        localSurface.audioTrackIndex = -1
        localSurface.videoTrackIndex = -1

        // Destroy all other local objects
        renderer.frameBuffer.release()

        // Release surfaces
        surfaceTextureFake.release()

        if (renderer.overlayEnabled) {
            renderer.overlayDrawer.also { overlay ->
                overlay.overlayTexture?.apply {
                    // Binding texture 0 only detaches the external texture from the target; the
                    // reference is then dropped.
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
                    overlay.overlayTexture = null
                }

                overlay.overlaySurfaceTexture?.also {
                    it.release()
                    overlay.overlaySurfaceTexture = null
                }

                overlay.overlaySurface?.also {
                    it.release()
                    overlay.overlaySurface = null
                }

                overlay.glTexture?.also {
                    it.release()
                    overlay.glTexture = null
                }
            }
        }

        // Release the EGL objects
        localEgl.release()

        // renderer.finish is called last, after every local EGL object is released.
        renderer.finish()
    }
}
