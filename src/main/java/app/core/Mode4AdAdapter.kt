package app.core

/** An adapter that can tell the Mode 4 generation current for a placement set without joining it. */
interface Mode4AdAdapter {
    fun currentMode4GenerationFor(configurationMaterial: String): Long
}
