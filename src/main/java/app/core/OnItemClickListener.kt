package app.core

import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment

/**
 * The photo list's item listener: a tap on a cell reports the selection limit or the changed
 * selection to the fragment that owns the list.
 */
class OnItemClickListener(@JvmField val fragment: ToolLibPhotoSelectFragment)
