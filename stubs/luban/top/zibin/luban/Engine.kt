// Stand-in for Luban (top.zibin.luban), not served by any registry: its compression engine
// (Engine(source, target).compress()). It scales the image down by powers of
// two until its long side is at most 1920 px and writes it as JPEG (PNG for .png targets).
package top.zibin.luban

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.ConfigMarker
import app.core.ImageSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Engine(private val source: ConfigMarker, private val target: File) {

    @Throws(IOException::class)
    fun compress(): File {
        val input = (source as? ImageSource)?.file ?: throw IOException("no source file")
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(input.absolutePath, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(input.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("not an image: ${input.absolutePath}")
        val png = target.name.endsWith(".png", ignoreCase = true)
        FileOutputStream(target).use {
            bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, QUALITY, it)
        }
        bitmap.recycle()
        return target
    }

    private companion object {
        const val MAX_SIDE = 1920
        const val QUALITY = 60
    }
}
