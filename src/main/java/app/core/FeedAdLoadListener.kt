/*
 * Receives feed-ad load results and turns the first returned ad into a ready view for the
 * controller's listener, or reports failure through that listener's adapter. Each loaded ad is
 * wrapped and stored on the controller, and the first one is given a NativeAdListenerWrapper
 * callback. Express ads get a render listener and are rendered by the SDK. Other ads must have a
 * supported image mode; they are inflated from the banner layout and bound through
 * NativeAdViewBinder.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.garrilix.ad.R

class FeedAdLoadListener(val controller: JlNativeAdWrapper) : TTAdNative.FeedAdListener {
    /**
     * Load errors go straight to the adapter with the SDK's code and message, and nothing is
     * reported when no adListener is set.
     */
    override fun onError(errorCode: Int, errorMsg: String) {
        controller.adId
        controller.adListener?.adapter?.onFail(errorCode, errorMsg)
    }

    override fun onFeedAdLoad(list: List<TTFeedAd>) {
        val infoList = ArrayList<FeedAdInfo>()
        for (ad in list) {
            val feedAd = FeedAdInfo(ad)
            controller.adId
            feedAd.toString()
            infoList.add(feedAd)
        }
        // All wrapped ads are kept on the controller, though only the first is rendered below.
        controller.clickTrackers = infoList

        val controllerRef = controller
        // Runs only when an adListener is set; an empty result then fails with code -1 instead of
        // rendering.
        controllerRef.adListener?.let { holder ->
            val feedAd = infoList.firstOrNull() ?: return holder.adapter.onFail(-1, "信息流广告返回空列表")
            // The callback is attached before rendering so the onRenderSuccess call at the end
            // reaches it.
            feedAd.callback = NativeAdListenerWrapper(holder.adapter, feedAd, holder.container)
            val activity = holder.activity
            val adData = feedAd.nativeAd
            val mediationManager = adData.mediationManager
            mediationManager?.isExpress
            // Express ads return early: on that path this method neither assigns a view nor calls
            // onRenderSuccess.
            if (mediationManager?.isExpress == true) {
                adData.setExpressRenderListener(
                    ExpressRenderAdapter(feedAd, 0)
                )
                adData.render()
                return
            }
            val listener = TTAdInteractionListener(feedAd)
            val dislikeCallback = DislikeCallback(feedAd)
            var view: View? = null
            // Only image modes 2, 3, 4, 5, 15 and 16 are rendered; any other mode fails with code
            // -1, so mode 1, for example, never inflates a layout.
            if (adData.imageMode != 2 && adData.imageMode != 3 && adData.imageMode != 4 && adData.imageMode != 5 && adData.imageMode != 16 && adData.imageMode != 15) {
                return holder.adapter.onFail(-1, "信息流广告图片类型不支持")
            } else {
                val v = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_banner, null, false)
                view = v
                val imageViewHolder = ImageViewHolder()
                imageViewHolder.title = v.findViewById(R.id.tv_listitem_ad_title) as TextView
                imageViewHolder.source = v.findViewById(R.id.tv_listitem_ad_source) as TextView
                imageViewHolder.desc = v.findViewById(R.id.tv_listitem_ad_desc) as TextView
                imageViewHolder.imageView = v.findViewById(R.id.iv_listitem_image) as ImageView
                imageViewHolder.icon = v.findViewById(R.id.iv_listitem_icon) as ImageView
                imageViewHolder.dislike = v.findViewById(R.id.iv_listitem_dislike) as ImageView
                imageViewHolder.creativeButton = v.findViewById(R.id.btn_listitem_creative) as Button
                imageViewHolder.appInfo = v.findViewById(R.id.app_info) as LinearLayout
                imageViewHolder.appName = v.findViewById(R.id.app_name) as TextView
                imageViewHolder.authorName = v.findViewById(R.id.author_name) as TextView
                val textView = v.findViewById<TextView>(R.id.package_size)
                val textView2 = v.findViewById<TextView>(R.id.permissions_url)
                imageViewHolder.permissionsContent = v.findViewById(R.id.permissions_content) as TextView
                imageViewHolder.privacyAgreement = v.findViewById(R.id.privacy_agreement) as TextView
                imageViewHolder.versionName = v.findViewById(R.id.version_name) as TextView
                // The binder names the same layout and view ids that were just looked up, so the
                // SDK binds into the inflated view.
                val build = MediationViewBinder.Builder(R.layout.listitem_ad_banner)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build()
                view?.setTag(imageViewHolder)
                NativeAdViewBinder.bindNativeAd(
                    view,
                    imageViewHolder,
                    adData,
                    build,
                    activity,
                    listener,
                    dislikeCallback
                )
                adData.imageList?.size
            }
            // The view is stored on the wrapper before success is reported, so the callback can
            // read it.
            feedAd.view = view
            feedAd.callback?.onRenderSuccess(feedAd)
        }
    }
}
