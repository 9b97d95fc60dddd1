/*
 * Keeps media in a private store at filesDir/privacy, with picture and video subfolders that the
 * folder helpers create on demand. PictureSelector galleries let the user pick images or videos.
 * copySelectMediaListToPrivacyFolder copies the chosen LocalMedia into the matching subfolder.
 * Listing methods walk a subfolder on the IO dispatcher and hand their result to the main thread,
 * either as sequences or wrapped in PrivacyMediaResult. The last two helpers open one
 * MediaMetadataRetriever per call to read a video's duration or frame, and release it in a finally
 * block.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder

import android.content.Context
import android.media.MediaMetadataRetriever
import app.core.PermissionDescriptionPopup2
import app.core.FileBitmapPair
import java.io.File
import kotlin.io.FileWalkDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import app.core.ApkChannelUtil
import app.core.LocalMediaResultCallback
import app.core.PermissionPopupListener
import app.core.PhotoResultCallback
import app.core.PrivacyMediaResult
import kotlinx.coroutines.GlobalScope
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PrivacyStorageUtils {
    companion object {
        /**
         * Collects every regular file under the picture folder, including nested folders, in
         * top-down order. The sequence is backed by a finished list, so iterating it again does
         * not touch the disk. Because the folder is created when missing, an empty store yields an
         * empty sequence.
         */
        fun getPrivacyPictureFiles(context: Context, onResult:(source:Sequence<File>)->Unit){
            // The scope is created per call and tied to no lifecycle, so nothing cancels the walk
            // before onResult runs.
            CoroutineScope(Dispatchers.IO).launch {
                // The walk and filter run here on the IO dispatcher, and the result is collected
                // once before onResult receives it.
                val pictureList = privacyPictureFolder(context).walk(FileWalkDirection.TOP_DOWN)
                    .filter { it.isFile }.toList().asSequence()
                withContext(Dispatchers.Main){
                    onResult(pictureList)
                }
            }
        }

        /**
         * Pairs each video file with the frame from frameAtTime, which can be null when no frame
         * decodes. If setDataSource throws on an unreadable file, the exception leaves the
         * coroutine and onResult is not called.
         */
        fun getPrivacyVideoItems(context: Context, onResult:(source:Sequence<FileBitmapPair>)->Unit){
            CoroutineScope(Dispatchers.IO).launch {
                // The same applies here. Each file is opened once in a new
                // MediaMetadataRetriever to grab a frame, on the IO dispatcher.
                val pictureList = privacyVideoFolder(context).walk(FileWalkDirection.TOP_DOWN)
                    .filter { it.isFile }
                    .map { file->
                        val mmr = MediaMetadataRetriever()
                        try {
                        mmr.setDataSource(file.absolutePath)
                        val b = mmr.frameAtTime
                        val duration = mmr.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )?.toLong()
                        FileBitmapPair(file,b)
                        } finally {
                            mmr.release()
                        }

                    }.toList().asSequence()
                withContext(Dispatchers.Main){
                    onResult(pictureList)
                }
            }
        }

        /**
         * Tries mkdirs on any call where filesDir/privacy is missing, and returns the path whether
         * or not creation succeeded.
         */
        fun getPrivacyFolderPath(context: Context): String {
            val privacyFolder = File(context.filesDir, "privacy")
            if (!privacyFolder.exists()) {
                privacyFolder.mkdirs()
            }
            return privacyFolder.absolutePath
        }

        private fun privacyPictureFolder(context: Context): File {
            val folder = File(getPrivacyFolderPath(context) + "/picture")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder
        }

        private fun privacyVideoFolder(context: Context): File {
            val folder = File(getPrivacyFolderPath(context) + "/video")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder
        }

        /**
         * Only resolves a path and makes sure its parent exists; the file itself is not created.
         * Example: fileName "a.mp4" gives filesDir/privacy/video/a.mp4, and "x/a.mp4" also creates
         * the x folder, because mkdirs builds the whole parent chain.
         */
        fun privacyVideoFile(context: Context, fileName: String): File {
            val privacyFolder = File(getPrivacyFolderPath(context) + "/video", fileName)
            if (privacyFolder.parentFile != null && !privacyFolder.parentFile!!.exists()) {
                privacyFolder.parentFile!!.mkdirs() // Ensure the parent directories are created
            }
            return privacyFolder
        }

        /**
         * Picture-folder counterpart of privacyVideoFile, with the same path rules.
         */
        fun privacyPictureFile(context: Context, fileName: String): File {
            val privacyFolder = File(getPrivacyFolderPath(context) + "/picture", fileName)
            if (privacyFolder.parentFile != null && !privacyFolder.parentFile!!.exists()) {
                privacyFolder.parentFile!!.mkdirs() // Ensure the parent directories are created
            }
            return privacyFolder
        }

        fun addPictureToPrivacyStorage(
            context: Context,
            maxSelectNum: Int = 5,
            onFilesSelected: ((List<File>) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // shared with the permission description listener
            val permissionPopup = Ref.ObjectRef<PermissionDescriptionPopup2?>()
            // forResult launches the picker. It allows multiple images up to maxSelectNum (5 by
            // default), hides the camera entry and turns preview off. The selection goes to
            // LocalMediaResultCallback together with onFilesSelected.
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(maxSelectNum)
                .setImageEngine(ApkChannelUtil.engine)
                .isDisplayCamera(false)
                .isPreviewImage(false)
                .setPermissionDescriptionListener(PermissionPopupListener(0, permissionPopup))
                .forResult(LocalMediaResultCallback(context, onFilesSelected))
        }


        fun addVideoToPrivacyStorage(
            context: Context,
            maxSelectNum: Int = 5,
            onFilesSelected: ((List<File>) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // shared with the permission description listener
            val permissionPopup = Ref.ObjectRef<PermissionDescriptionPopup2?>()
            // Differs from the image picker in three ways: image and video preview are on, the
            // listener receives 1 instead of 0, and the results go to PhotoResultCallback, which
            // also receives onDismiss.
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(maxSelectNum)
                .setImageEngine(ApkChannelUtil.engine)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .setPermissionDescriptionListener(PermissionPopupListener(1, permissionPopup))
                .forResult(PhotoResultCallback(onFilesSelected, context, onDismiss))
        }

        /**
         * Copies each item's realPath file into the picture folder when type is 0, and into the
         * video folder for any other value, overwriting a file of the same name. The target name
         * is the item's fileName, or only the source extension when fileName is null, e.g.
         * /x/clip.mp4 then becomes a file named mp4. This runs on the calling thread, and a
         * failing copy throws out of the loop, leaving earlier copies in place.
         */
        fun copySelectMediaListToPrivacyFolder(context: Context, resultList: ArrayList<LocalMedia>, type: Int = 0) {
            resultList.forEach {
                val file = File(it?.realPath)
                val newFileName = "${it?.fileName ?: file.extension}"
                if (type == 0) {
                    val privacyFile = privacyPictureFile(context, newFileName)
                    file.copyTo(privacyFile, overwrite = true)
                    privacyFile.absolutePath
                } else {
                    val privacyFile = privacyVideoFile(context, newFileName)
                    file.copyTo(privacyFile, overwrite = true)
                    privacyFile.absolutePath
                }

            }

        }

        /**
         * Lists picture-folder files bottom-up as PrivacyModel entries, skipping directories and
         * anything with the mp4 extension. It launches in the activity's lifecycleScope when
         * context is a ComponentActivity, so destroying the activity cancels it; otherwise it uses
         * GlobalScope.
         */
        fun getPrivacyPicture(
            context: Context,
            onResult: (PrivacyMediaResult) -> Unit
        ) {
            (if (context is ComponentActivity) context.lifecycleScope else GlobalScope).launch(Dispatchers.IO) {
                val tempPicList = arrayListOf<PrivacyModel>()
                val rootPath = privacyPictureFolder(context)
                rootPath.walkBottomUp().forEach {
                    if (!it.isDirectory && it.extension != "mp4") {
                        tempPicList.add(PrivacyModel(file = it))
                    }
                }

                withContext(Dispatchers.Main) {
                    onResult.invoke(PrivacyMediaResult(tempPicList))
                }

            }
        }

        /**
         * Same as getPrivacyPicture for the video folder, without the mp4 filter and always on
         * GlobalScope.
         */
        fun getPrivacyVideo(
            context: Context,
            onResult: (PrivacyMediaResult) -> Unit
        ) {
            GlobalScope.launch(Dispatchers.IO) {
                val tempVideoList = arrayListOf<PrivacyModel>()
                val rootPath = privacyVideoFolder(context)
                rootPath.walkBottomUp().forEach {
                    if (!it.isDirectory) {
                        tempVideoList.add(PrivacyModel(file = it))
                    }
                }
                withContext(Dispatchers.Main) {
                    onResult.invoke(PrivacyMediaResult(tempVideoList))
                }
            }
        }

        /**
         * Returns the duration metadata in milliseconds, or 0 when the key is absent.
         * setDataSource throws on an unreadable path, and the retriever is released either way.
         */
        fun getVideoDuration(filePath: String): Long {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
            mediaMetadataRetriever.setDataSource(filePath)
            val duration =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return duration?.toLong() ?: 0
            } finally {
                mediaMetadataRetriever.release()
            }
        }


        /**
         * Returns the frame that the no-argument frameAtTime picks, or null when none decodes; the
         * retriever is released before returning.
         */
        fun getVideoFirstFrame(filePath: String): Bitmap? {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
            mediaMetadataRetriever.setDataSource(filePath)
            return mediaMetadataRetriever.frameAtTime
            } finally {
                mediaMetadataRetriever.release()
            }
        }
    }
}
