package com.garrilix.tool2.base.module.privacy_player.privacyFolder

import android.content.Context
import android.media.MediaMetadataRetriever
import app.core.FolderItem
import java.io.File
import kotlin.io.FileWalkDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivacyStorageUtils {
    companion object{
        fun getPrivacyPicture(context: Context, onResult:(source:Sequence<File>)->Unit){
            CoroutineScope(Dispatchers.IO).launch {
                // The sequence is lazy. The walk and filter run only when onResult iterates it, so
                // on the main thread, and again on every iteration.
                val pictureList = context.privacyPictureFolder().walk(FileWalkDirection.TOP_DOWN)
                    .filter { it.isFile }
                withContext(Dispatchers.Main){
                    onResult(pictureList)
                }
            }
        }

        fun getPrivacyVideo(context: Context, onResult:(source:Sequence<FolderItem>)->Unit){
            CoroutineScope(Dispatchers.IO).launch {
                // The same laziness applies here. Each iteration opens every file in a new
                // MediaMetadataRetriever to grab a frame, on whichever thread iterates.
                val pictureList = context.privacyVideoFolder().walk(FileWalkDirection.TOP_DOWN)
                    .filter { it.isFile }
                    .map { file->
                        val mmr = MediaMetadataRetriever()
                        mmr.setDataSource(file.absolutePath)
                        val b = mmr.frameAtTime
                        val duration = mmr.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )?.toLong()
                        FolderItem(file,b)

                    }
                withContext(Dispatchers.Main){
                    onResult(pictureList)
                }
            }
        }
    }
}
