/*
 * Stores a shader type and its shaders, plus released and linked flags that start false.
 */
package app.core

abstract class ShaderProgram(val shaderType: Int, vararg val shaders: Shader2) {
    var released: Boolean = false

    val linked: Boolean = false
    companion object
}
