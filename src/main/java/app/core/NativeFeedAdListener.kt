/*
 * Turns a feed-ad load result into a displayable ad: the first FeedAdWrapper in the list gets a
 * state wrapper around the listener and container, then is rendered. Express ads are rendered by
 * the SDK through a render listener; other ads get a view chosen by imageMode, either inflated
 * from a layout or built by NativeAdViewBinder, then bound with a MediationViewBinder and filled
 * with images by ImageLoader2. The finished view is stored on the wrapper and success is reported
 * through its state. Empty results, unknown modes and SDK errors all end in listener.onFail.
 */
package app.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.garrilix.ad.R

/**
 * The listener may be null, in which case every failure and error report is dropped; the activity
 * supplies the inflater, the toast and the binder calls, while frameLayout is only handed to the
 * state wrapper.
 */
class NativeFeedAdListener(
    private val listener: AdInteractionListener?,
    private val activity: Activity,
    private val frameLayout: FrameLayout
) : ResultCallback5 {

    /**
     * Only the first element is used; any further ads in the list are ignored.
     */
    override fun onResult(list: ArrayList<*>) {
        // An empty list or a null first element reports -1 and stops; a first element of another
        // type makes the cast throw ClassCastException instead.
        val adWrapper = list.firstOrNull() as FeedAdWrapper? ?: run {
            listener?.onFail(-1, "信息流广告返回空列表")
            return
        }
        // The state wrapper is installed before any rendering, so the onRenderSuccess call at the
        // end of the non-express path finds it.
        adWrapper.adState = NativeAdListenerWrapper2(listener, adWrapper, frameLayout)

        val ad = adWrapper.nativeAd
        val mediationManager = ad.mediationManager
        mediationManager?.isExpress
        // 模板广告交给 SDK 渲染，否则按图片样式自行渲染
        if (mediationManager != null && mediationManager.isExpress) {
            // The express path stops here: it neither sets adView nor calls onRenderSuccess,
            // leaving the outcome to the render listener, which is attached before render()
            // starts.
            ad.setExpressRenderListener(ExpressRenderAdapter(adWrapper, 1))
            ad.render()
        } else {
            // Both adapters wrap the same adWrapper and are reused by whichever branch below
            // builds the view.
            val interactionForwarder = AdInteractionForwarder(adWrapper)
            val lifecycleAdapter = AdCallback2(adWrapper)
            // Stays null only on the unknown-mode branch, which returns before the view is used.
            var view: View? = null

            // Modes 2, 3 and 16 follow the same steps with different layouts: inflate, collect
            // child views into a holder, describe those ids to a MediationViewBinder, tag, bind,
            // then load the first image.
            if (ad.imageMode == 2) {
                // Inflated with no parent and not attached, so the view stays detached within this
                // class.
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_small_pic, null, false)
                // Each findViewById result is cast to a concrete widget type, so a layout missing
                // an id or using another widget class throws here.
                val holder = ImageViewHolder().apply {
                    title = view!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                    source = view!!.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                    desc = view!!.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                    imageView = view!!.findViewById<View>(R.id.iv_listitem_image) as ImageView
                    icon = view!!.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                    dislike = view!!.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                    creativeButton = view!!.findViewById<View>(R.id.btn_listitem_creative) as Button
                    appInfo = view!!.findViewById<View>(R.id.app_info) as LinearLayout
                    appName = view!!.findViewById<View>(R.id.app_name) as TextView
                    authorName = view!!.findViewById<View>(R.id.author_name) as TextView
                    val packageSize = view!!.findViewById<View>(R.id.package_size) as TextView
                    val permissionsUrl = view!!.findViewById<View>(R.id.permissions_url) as TextView
                    permissionsContent = view!!.findViewById<View>(R.id.permissions_content) as TextView
                    privacyAgreement = view!!.findViewById<View>(R.id.privacy_agreement) as TextView
                    versionName = view!!.findViewById<View>(R.id.version_name) as TextView
                }
                // The binder names the same layout resource and child ids that were just read into
                // the holder.
                val binder = com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder.Builder(R.layout.listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build()
                // The holder is kept as the view's tag, so code holding only the view can reach
                // its child widgets.
                view!!.tag = holder
                // Binding happens before any image loads, using the interaction and lifecycle
                // adapters built above.
                NativeAdViewBinder.bindNativeAd(view!!, holder, ad, binder, activity, interactionForwarder, lifecycleAdapter)
                // Only the first image is loaded; a null or empty list leaves the image view
                // unloaded without reporting failure.
                if (ad.imageList != null && ad.imageList.size > 0) {
                    ImageLoader2.load(holder.imageView, ad.imageList[0].imageUrl)
                }
            } else if (ad.imageMode == 3) {
                // Large-picture mode differs from mode 2 in its layout and holder type; its binder
                // lists the same ids in another order.
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_pic, null, false)
                val holder = ImageContainer().apply {
                    imageView = null
                    title = view!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                    desc = view!!.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                    source = view!!.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                    imageView = view!!.findViewById<View>(R.id.iv_listitem_image) as ImageView
                    icon = view!!.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                    dislike = view!!.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                    creativeButton = view!!.findViewById<View>(R.id.btn_listitem_creative) as Button
                    val logoLayout = view!!.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                    appInfo = view!!.findViewById<View>(R.id.app_info) as LinearLayout
                    appName = view!!.findViewById<View>(R.id.app_name) as TextView
                    authorName = view!!.findViewById<View>(R.id.author_name) as TextView
                    val packageSize = view!!.findViewById<View>(R.id.package_size) as TextView
                    val permissionsUrl = view!!.findViewById<View>(R.id.permissions_url) as TextView
                    permissionsContent = view!!.findViewById<View>(R.id.permissions_content) as TextView
                    privacyAgreement = view!!.findViewById<View>(R.id.privacy_agreement) as TextView
                    versionName = view!!.findViewById<View>(R.id.version_name) as TextView
                }
                val binder = com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder.Builder(R.layout.listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build()
                view!!.tag = holder
                NativeAdViewBinder.bindNativeAd(view!!, holder, ad, binder, activity, interactionForwarder, lifecycleAdapter)
                if (ad.imageList != null && ad.imageList.size > 0) {
                    ImageLoader2.load(holder.imageView, ad.imageList[0].imageUrl)
                }
            } else if (ad.imageMode == 4) {
                // Group mode needs three image views; imageView1 serves as both the binder's main
                // image and its first group image.
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_group_pic, null, false)
                val holder = VideoBigViewHolder().apply {
                    imageView1 = null
                    imageView2 = null
                    imageView3 = null
                    title = view!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                    source = view!!.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                    desc = view!!.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                    imageView1 = view!!.findViewById<View>(R.id.iv_listitem_image1) as ImageView
                    imageView2 = view!!.findViewById<View>(R.id.iv_listitem_image2) as ImageView
                    imageView3 = view!!.findViewById<View>(R.id.iv_listitem_image3) as ImageView
                    icon = view!!.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                    dislike = view!!.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                    creativeButton = view!!.findViewById<View>(R.id.btn_listitem_creative) as Button
                    val logoLayout = view!!.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                    appInfo = view!!.findViewById<View>(R.id.app_info) as LinearLayout
                    appName = view!!.findViewById<View>(R.id.app_name) as TextView
                    authorName = view!!.findViewById<View>(R.id.author_name) as TextView
                    val packageSize = view!!.findViewById<View>(R.id.package_size) as TextView
                    val permissionsUrl = view!!.findViewById<View>(R.id.permissions_url) as TextView
                    permissionsContent = view!!.findViewById<View>(R.id.permissions_content) as TextView
                    privacyAgreement = view!!.findViewById<View>(R.id.privacy_agreement) as TextView
                    versionName = view!!.findViewById<View>(R.id.version_name) as TextView
                }
                val binder = com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder.Builder(R.layout.listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build()
                view!!.tag = holder
                NativeAdViewBinder.bindNativeAd(view!!, holder, ad, binder, activity, interactionForwarder, lifecycleAdapter)
                // Images load only when at least three are present, e.g. a two-image list loads
                // none; with three, each URL is checked on its own, so a null second URL still
                // lets images one and three load.
                if (ad.imageList != null && ad.imageList.size >= 3) {
                    val imageUrl1 = ad.imageList[0].imageUrl
                    val imageUrl2 = ad.imageList[1].imageUrl
                    val imageUrl3 = ad.imageList[2].imageUrl
                    if (imageUrl1 != null) {
                        ImageLoader2.load(holder.imageView1, imageUrl1)
                    }
                    if (imageUrl2 != null) {
                        ImageLoader2.load(holder.imageView2, imageUrl2)
                    }
                    if (imageUrl3 != null) {
                        ImageLoader2.load(holder.imageView3, imageUrl3)
                    }
                }
            } else if (ad.imageMode == 5) {
                // Modes 5 and 15 build their view in NativeAdViewBinder, so no holder, binder or
                // image loading happens here.
                view = NativeAdViewBinder.createLargeVideoView(ad, activity, interactionForwarder, lifecycleAdapter)
            } else if (ad.imageMode == 16) {
                // Mode 16 uses the vertical-picture layout with one main image, bound and loaded
                // in the same way as mode 2.
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_vertical_pic, null, false)
                val holder = GroupImageViewHolder().apply {
                    imageView = null
                    title = view!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                    source = view!!.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                    desc = view!!.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                    imageView = view!!.findViewById<View>(R.id.iv_listitem_image) as ImageView
                    icon = view!!.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                    dislike = view!!.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                    creativeButton = view!!.findViewById<View>(R.id.btn_listitem_creative) as Button
                    val logoLayout = view!!.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                    appInfo = view!!.findViewById<View>(R.id.app_info) as LinearLayout
                    appName = view!!.findViewById<View>(R.id.app_name) as TextView
                    authorName = view!!.findViewById<View>(R.id.author_name) as TextView
                    val packageSize = view!!.findViewById<View>(R.id.package_size) as TextView
                    val permissionsUrl = view!!.findViewById<View>(R.id.permissions_url) as TextView
                    permissionsContent = view!!.findViewById<View>(R.id.permissions_content) as TextView
                    privacyAgreement = view!!.findViewById<View>(R.id.privacy_agreement) as TextView
                    versionName = view!!.findViewById<View>(R.id.version_name) as TextView
                }
                val binder = com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build()
                view!!.tag = holder
                NativeAdViewBinder.bindNativeAd(view!!, holder, ad, binder, activity, interactionForwarder, lifecycleAdapter)
                if (ad.imageList != null && ad.imageList.size > 0) {
                    ImageLoader2.load(holder.imageView, ad.imageList[0].imageUrl)
                }
            } else if (ad.imageMode == 15) {
                // Built the same way as mode 5.
                view = NativeAdViewBinder.createLargeVideoView(ad, activity, interactionForwarder, lifecycleAdapter)
            } else {
                // An unrecognised mode shows a toast and is reported as failure code -1 without
                // reaching the state update below.
                Toast.makeText(activity, "图片展示样式错误", Toast.LENGTH_SHORT).show()
                listener?.onFail(-1, "图片展示样式错误")
                return
            }

            // The view is stored before success is reported, so the wrapper handed to
            // onRenderSuccess already carries it.
            adWrapper.adView = view
            adWrapper.adState?.onRenderSuccess(adWrapper)
        }
    }

    /**
     * Load errors are forwarded with their own code and message, unlike the -1 used for failures
     * detected here.
     */
    override fun onError(i: Int, str: String) {
        listener?.onFail(i, str)
    }
}
