/*
 * Decodes a base64 image (plain or a data URI) into a Bitmap, writes it to the shared pictures
 * area and returns whether the write succeeded. saveImageBase64ToGallery names the file from the
 * MD5 hex of the whole input string plus an extension taken from the text before the first
 * semicolon, strips the header up to the first comma, decodes, and hands the bitmap to
 * saveImageToGallery. Below API 29 that method writes a JPEG file into the absolute directory from
 * getImageSaveDir and broadcasts a media scan. From API 29 it inserts a pending MediaStore row
 * under the relative path from getImageSaveDir, streams a PNG into it, then publishes the row.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

class GalleryImageSaver {
    companion object {
        fun saveImageBase64ToGallery(context: Context, base64Image: String): Boolean {
            var md5 = ""
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(base64Image.toByteArray())
                val md5Bytes = md.digest()
                val hex = StringBuilder()
                for (b in md5Bytes) {
                    hex.append(String.format("%02x", b)) //二进制转十六进制
                }
                md5 = hex.toString()
            } catch (e: Exception) {
                // 忽略处理
            }
            // Extension from the data URI prefix, e.g. "data:image/jpeg;base64,..."
            var extIndex = "jpg"
            if (!TextUtils.isEmpty(base64Image)) {
                val semicolon = base64Image.indexOf(";")
                extIndex = if (semicolon >= 0) {
                    val prefix = base64Image.substring(0, semicolon)
                    // For example, "data:image/jpeg;base64,..." has the prefix "data:image/jpeg"
                    // and gives "jpeg", "data:image/gif;..." gives "png", input without any
                    // semicolon gives "png", and an empty input keeps "jpg".
                    if (prefix.contains("jpeg") || prefix.contains("jpg")) "jpeg" else "png"
                } else {
                    "png"
                }
            }
            val fileName = "$md5.$extIndex"

            var spec = base64Image
            // The check is > 0, so a comma at index 0 is not stripped;
            // "data:image/png;base64,iVBOR" becomes "iVBOR".
            if (spec.indexOf(",") > 0) {
                val contentType = spec.substring(0, spec.indexOf(","))
                spec = spec.substring(contentType.length + 1, spec.length)
            }
            val bytes = try {
                Base64.decode(spec, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                // Malformed base64 ends the call with false instead of throwing to the caller.
                return false
            }
            // If the bytes are not a decodable image, this yields null, which saveImageToGallery
            // turns into false.
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

            return saveImageToGallery(context, bmp, fileName)
        }

        fun saveImageToGallery(context: Context, bitmap: Bitmap?, fileName: String): Boolean {
            if (bitmap == null) return false
            //检查目录是否存在，不存在则创建
            val dir = File(getImageSaveDir(context))
            //生成文件
            var done = false
            if (Build.VERSION.SDK_INT < 29) {
                // mkdir creates only the last path level.
                if (!dir.exists()) dir.mkdir()
                val file = File(dir, fileName)
                try {
                    //将bitmap转为文件
                    @Suppress("DEPRECATION")
                    val fileOutputStream = FileOutputStream(file)
                    val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    //android 相册查询添加的照片
                    val uri = Uri.fromFile(file)
                    @Suppress("DEPRECATION")
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    // The result is compress's own return value; an IOException leaves done false.
                    done = compressed
                } catch (e: IOException) {
                }
            } else {
                val nowTime = System.currentTimeMillis()
                val resolver = context.contentResolver
                val cv = ContentValues()
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, getImageSaveDir(context))
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                cv.put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000L)
                cv.put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime / 1000L)
                // MediaStore dates are in seconds, so a pending row written now expires one day
                // later.
                cv.put(MediaStore.MediaColumns.DATE_EXPIRES, (nowTime + DateUtils.DAY_IN_MILLIS) / 1000L)
                // The row stays pending, and hidden from other apps, until the bitmap has been
                // written.
                cv.put(MediaStore.MediaColumns.IS_PENDING, 1)
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                try {
                    val fos = resolver.openOutputStream(uri!!)
                    // use closes the stream even if compress throws.
                    if (fos.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                        // The values are cleared so that the update touches only the pending flag
                        // and the expiry.
                        cv.clear()
                        cv.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        cv.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                        resolver.update(uri, cv, null, null)
                        done = true
                    }
                } catch (e: Exception) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ResourcesLoaderHelper.deleteUri(resolver, uri!!)
                }
            }

            return done
        }

        fun getImageSaveDir(context: Context): String {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
            else Environment.DIRECTORY_PICTURES + File.separator + "H5Save"
        }
    }
}
