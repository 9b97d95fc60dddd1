/*
 * Holds a file together with a bitmap that may be null.
 */
package app.core

import android.graphics.Bitmap
import java.io.File

class FileBitmapPair(val file: File, val bitmap: Bitmap?)
