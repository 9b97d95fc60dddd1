package com.garrilix.tool2.base.module.privacyFolder2

import android.content.Context
import android.media.MediaMetadataRetriever
import app.core.FileBitmapPair
import app.core.PrivacyFolderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.FileWalkDirection

class PrivacyStorageUtils {
    companion object {
        suspend fun getPrivacyPicture(context: Context, onResult:(Sequence<Any>)->Unit) {
            // 遍历隐私图片目录，只保留文件
            val pictureList = PrivacyFolderProvider.privacyPictureFolder(context)
                .walk(FileWalkDirection.TOP_DOWN)
                .filter { it.isFile }

            // The sequence is lazy: the directory walk and the isFile checks run only when
            // onResult iterates it, on the main thread, and again on every iteration.
            withContext(Dispatchers.Main) {
                onResult(pictureList)
            }
        }
       suspend fun getPrivacyVideo(context: Context, onResult:(Sequence<Any>)->Unit) {
            val pictureList = PrivacyFolderProvider.privacyVideoFolder(context).walk(FileWalkDirection.TOP_DOWN)
                .filter { it.isFile }
                .map {
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(it.absolutePath)
                    val bitmap = retriever.getFrameAtTime()
                    // 获取视频时长（毫秒）
                    val durationStr =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    var duration = durationStr?.toLong() ?: 0L
                    return@map FileBitmapPair(it, bitmap)
                }
            withContext(Dispatchers.Main) {
                onResult(pictureList)
            }
        }

    }
}
