/*
 * Keeps picked media in an app-internal store at <filesDir>/privacy, split into picture and video
 * subfolders that are created on demand whenever a path into them is built. Gallery selections are
 * copied in by file name, and the originals can then be removed through the content resolver. The
 * suspend functions walk a subfolder recursively and pass a collected Sequence to a callback on
 * the main thread. The launcher functions list only direct children on IO and wrap them in
 * PrivacyMediaResult on main.
 */
package com.garrilix.tool2.base.module.privacyFolder2

import android.content.Context
import android.media.MediaMetadataRetriever
import app.core.FileBitmapPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.FileWalkDirection
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.libTool.entity.LocalMedia
import app.core.FileUtils3
import app.core.PrivacyMediaResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class PrivacyStorageUtils {
    companion object {
        /**
         * Only the callback is moved to Main, so calling this from the main thread blocks that
         * thread for the whole recursive walk, nested subfolders included.
         */
        suspend fun getPrivacyPictureFiles(context: Context, onResult:(Sequence<Any>)->Unit) {
            // 遍历隐私图片目录，只保留文件
            val pictureList = privacyPictureFolder(context)
                .walk(FileWalkDirection.TOP_DOWN)
                .filter { it.isFile }.toList().asSequence()

            // The directory walk and the isFile checks run here, before the switch to the main
            // thread, and the result is collected once before onResult receives it.
            withContext(Dispatchers.Main) {
                onResult(pictureList)
            }
        }
       /**
        * Each file found is decoded for a frame before anything is delivered, so the callback
        * waits for every video; each element is a FileBitmapPair of the file and its frame.
        */
       suspend fun getPrivacyVideoFiles(context: Context, onResult:(Sequence<Any>)->Unit) {
            val pictureList = privacyVideoFolder(context).walk(FileWalkDirection.TOP_DOWN)
                .filter { it.isFile }
                .map {
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(it.absolutePath)
                    val bitmap = retriever.getFrameAtTime()
                    // 获取视频时长（毫秒）
                    val durationStr =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    var duration = durationStr?.toLong() ?: 0L
                    retriever.release()
                    return@map FileBitmapPair(it, bitmap)
                }.toList().asSequence()
            withContext(Dispatchers.Main) {
                onResult(pictureList)
            }
        }

        /**
         * 获取隐藏文件夹路径
         */
        fun getPrivacyFolder(context: Context): String {
            // Every folder helper below builds on this path, e.g. <filesDir>/privacy; the path is
            // returned whether or not mkdirs succeeds.
            val privacyFolder = File(context.filesDir, "privacy")
            if (!privacyFolder.exists()) {
                privacyFolder.mkdirs()
            }
            return privacyFolder.absolutePath
        }

        /**
         * 获取隐藏文件夹图片文件
         */
        fun getPrivacyPictureFile(context: Context, fileName: String): File {
            // Only the parent directory is ensured and the file itself is not created: "a.jpg"
            // maps to <privacy>/picture/a.jpg, and "x/a.jpg" creates the extra x subfolder too.
            return File(getPrivacyFolder(context) + "/picture", fileName).apply {
                if (parentFile?.exists() != true) {
                    parentFile?.mkdirs()
                }
            }
        }

        /**
         * 从相册中获取的图片资源添加到隐藏文件夹中
         */
        fun copySelectMediaListToPrivacyFolder2(
            context: Context,
            resultList: ArrayList<LocalMedia>,
            mediaType: Int = 0,
        ) {
            // Items are handled one at a time, and any exception, including the one from a null
            // realPath hitting !!, skips only that item while the loop goes on. The destination
            // keeps media.fileName and falls back to the source file's own name.
            resultList.forEach { media ->
                val srcImgPath = media?.realPath
                val destImgPath: String
                try {
                    val srcFile = File(srcImgPath!!)
                    val srcFileName = FileUtils3.getFileName(srcFile)

                    // Only 0 selects the picture folder; any other value goes to the video folder.
                    if(mediaType == 0){
                        destImgPath = media?.fileName ?: srcFileName
                        FileUtils3.copy(srcFile, getPrivacyPictureFile(context, destImgPath)) //从图片名称转为存储路径
                    }else{ //复制视频文件到隐藏文件夹中
                        destImgPath = media?.fileName ?: srcFileName
                        FileUtils3.copy(srcFile, getPrivacyVideoFile(context, destImgPath)) //从视频名称转为存储路径
                    }
                } catch (e: Exception) {
                    // 复制失败时跳过该文件
                }
            }
        }

        /**
         * 批量删除原图片
         */
        fun deleteSrcFile(context: Context, resultList: List<LocalMedia>?) {
            resultList?.forEach {
                // Each path string is parsed as a URI for the content resolver; a null list does
                // nothing, and nothing is caught, so one failing delete stops the rest.
                val uri = Uri.parse(it?.path)
                context.contentResolver.delete(uri, null, null)
            }
        }

        // 隐藏文件夹中的图片目录
        fun privacyPictureFolder(context: Context): File {
            val folder = File(getPrivacyFolder(context) + "/picture")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder
        }

        /**
         * 获取隐藏文件夹视频文件
         */
        fun getPrivacyVideoFile(context: Context, fileName: String): File {
            return File(getPrivacyFolder(context) + "/video", fileName).apply {
                if (parentFile?.exists() != true) {
                    parentFile?.mkdirs()
                }
            }
        }

        /**
         * 图片结果
         */
        fun getPrivacyPicture(context: Context, onResult: (PrivacyMediaResult) -> Unit) {
            // With a ComponentActivity the job is cancelled with its lifecycle, so the callback
            // may never run; other contexts use GlobalScope. listFiles returns direct children,
            // directories included, and null becomes an empty list.
            val scope = if (context is ComponentActivity) context.lifecycleScope else GlobalScope
            scope.launch(Dispatchers.IO) {
                val files = privacyPictureFolder(context).listFiles()?.toList() ?: emptyList()
                withContext(Dispatchers.Main) {
                    onResult(PrivacyMediaResult(files))
                }
            }
        }

        // 隐藏文件夹中的视频目录
        fun privacyVideoFolder(context: Context): File {
            val folder = File(getPrivacyFolder(context) + "/video")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder
        }

        /**
         * 视频结果
         */
        fun getPrivacyVideo(context: Context, onResult: (PrivacyMediaResult) -> Unit) {
            // Unlike the picture variant, this always launches in GlobalScope, so no lifecycle
            // cancels it; listing follows the same direct-children, null-to-empty rule.
            GlobalScope.launch(Dispatchers.IO){
                val files = privacyVideoFolder(context).listFiles()?.toList() ?: emptyList()
                withContext(Dispatchers.Main) {
                    onResult(PrivacyMediaResult(files))
                }
            }
        }

        // 获取时长（毫秒）
        fun getVideoDuration(filePath: String): Long {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(filePath)
            val duration =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            mediaMetadataRetriever.release()
            // The duration metadata is a millisecond string, e.g. "12345" gives 12345; a missing
            // key yields 0.
            return duration?.toLong() ?: 0
        }

        // 获取第一帧图片
        fun getVideoFirstFrame(filePath: String): Bitmap? {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(filePath)
            val frame = mediaMetadataRetriever.frameAtTime
            mediaMetadataRetriever.release()
            return frame
        }
    }
}
