package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader2 private constructor() {
    private object Static {
        val instance = ImageLoader2()
    }

    /**
     * 加载图片
     * @param context 上下文 Context
     * @param url 路径 String
     * @param view 展示图片的ImageView
     */
    fun load(
        context: Context,
        url: String,
        view: ImageView
    ) {
        // Glide.with throws for a destroyed activity, so finishing or destroyed activities are
        // skipped.
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        Glide.with(context).load(url).into(view)
    }

    /**
     * 加载图片 失败 passId.。
     * @param context 上下文 Context
     * @param url 路径 String
     * @param failedPassId 失败图 ID
     * @param view 展示图片的ImageView
     */
    fun load(
        context: Context,
        url: String,
        failedPassId: Int,
        view: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }
        Glide.with(context).load(url).error(failedPassId).into(view)
    }

    /**
     * 本机图片
     */
    fun load(view: ImageView, absolutePath: String) {
        // Ties the load to the view's lifecycle rather than a passed Context.
        Glide.with(view).load(absolutePath).into(view)
    }

    /**
     * 加载图片 bitmap
     * @param context 上下文 Context
     * @param url 路径 String
     * @param onReady 加载成功回调
     * @param onFail 加载失败回调
     */
    fun loadBitmap(
        context: Context,
        url: String,
        onReady: ((Bitmap) -> kotlin.Unit),
        onFail: (() -> kotlin.Unit),
    ) {
        val asBitmap = Glide.with(context).asBitmap()
        // Times out after 40000 ms. The outcome reaches onReady or onFail through
        // BitmapLoadTarget.
        asBitmap.load(url).timeout(40000)
            .into(BitmapLoadTarget(onFail, onReady))
    }


    companion object {
        /**
         * The holder object builds the single instance on the first call.
         */
        fun getInstance(): ImageLoader2 {
            return ImageLoader2.Static.instance
        }

        // Callers load through the class itself (ImageLoader2.load(...)); these hand on to the
        // instance.
        fun load(context: Context, url: String, view: ImageView) = getInstance().load(context, url, view)

        fun load(context: Context, url: String, failedPassId: Int, view: ImageView) =
            getInstance().load(context, url, failedPassId, view)

        fun load(view: ImageView?, url: String?) {
            if (view != null) getInstance().load(view, url ?: "")
        }
    }
}
