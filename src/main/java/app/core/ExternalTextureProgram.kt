/*
 * Holds shader locations and drawing state for a texture program. It keeps uniform handles for the
 * texture and MVP matrices, attribute handles for positions and texture coordinates, and mutable
 * state: the texture matrix, a coordinate buffer, bounds, a render target and a texture id.
 */
package app.core

import android.graphics.RectF
import com.otaliastudios.opengl.program.GlProgramLocation
import java.nio.FloatBuffer

class ExternalTextureProgram(handle: Int) : ShaderProgram(handle) {
    var renderTarget: RenderTarget? = null
    var texMatrix: FloatArray = StateBase.createFloatArray(ResourceIds.identityMatrix)
    val texMatrixUniform: GlProgramLocation = GlProgramLocation.getUniform(handle, "uTexMatrix")
    /**
     * Holds 8 floats, enough for four x,y coordinate pairs.
     */
    var textureCoordBuffer: FloatBuffer = JsonSerializer3.createFloatBuffer(8)
    val textureCoordAttrib: GlProgramLocation = GlProgramLocation.getAttrib(handle, "aTextureCoord")
    val positionAttrib: GlProgramLocation = GlProgramLocation.getAttrib(handle, "aPosition")
    val mvpMatrixUniform: GlProgramLocation = GlProgramLocation.getUniform(handle, "uMVPMatrix")
    val rect: RectF = RectF()
    /**
     * Stays -1 until a texture id is assigned.
     */
    var textureId = -1

    companion object
}
