/*
 * Holds one shortcut's id, name, optional bitmap and icon string, kept from code shrinking by the
 * Keep annotation.
 */
package com.garrilix.common.shortcut

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class ShortcutBean(val id : String? = "0",var name : String = "",var bitmap : Bitmap? = null,val icon : String? = "")
