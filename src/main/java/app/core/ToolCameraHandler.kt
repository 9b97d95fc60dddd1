package app.core

import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment

/** The camera page layout's presenter variable: the fragment its buttons act on. */
class ToolCameraHandler(val fragment: ToolCameraFragment)
