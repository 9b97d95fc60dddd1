/*
 * Compresses a cropped bitmap to JPEG on the IO dispatcher and uploads the bytes through
 * ToolOssUtils under a timestamp name. It then publishes OssConfig.localDir joined with the
 * callback's value on uploadResult, which observers read.
 */
package com.garrilix.custom.camera.viewmodel

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.core.OssConfig

import com.garrilix.tool2.base.module.camera.util.ToolOssUtils

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 图片裁剪
 */
class ToolImageCropViewModel : BaseViewModel() {
    //uploadImage()回调
    val uploadResult = MutableLiveData<String>()

    /**
     * 上传图片
     */
    fun uploadImage(context: Context, bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            // Two uploads started in the same millisecond get the same file name.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            // bitmap转byte数组
            val output = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG quality, and the whole encoded image is held in
            // memory before upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            // 发起请求
            ToolOssUtils.asyncPutImage(context, OssConfig.ossPath, fileName, output.toByteArray()) { it ->
                val finalFileUrl = OssConfig.localDir + File.separatorChar + it
                Thread.currentThread().name
                uploadResult.value = finalFileUrl
            }
        }
    }

}
