/*
 * Builds and binds feed ad item views for a TTFeedAd. createLargeVideoView inflates the
 * large-video layout, gathers its child views into a LargeVideoViewHolder, builds a
 * MediationViewBinder with matching ids, and passes everything to bindNativeAd. bindNativeAd sets
 * up the dislike view and compliance text, registers the clickable and call-to-action views with
 * the ad, then fills in title, description, source, icon and the action button according to the
 * ad's interaction type.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.garrilix.ad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息流广告绑定
 */
public abstract class NativeAdViewBinder {
    /**
     * The holder's title, desc, source, icon and creativeButton are used without null checks, so
     * they must be present. When the ad offers a dislike option, the dislike view must exist as
     * well.
     */
    public static void bindNativeAd(View view, ListItemViewHolder listItemViewHolder, TTFeedAd ad, MediationViewBinder binder, Activity activity, TTNativeAd.AdInteractionListener listener, TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        if (ad.getMediationManager().hasDislike()) {
            TTAdDislike dislike = ad.getDislikeDialog(activity);
            listItemViewHolder.dislike.setVisibility(View.VISIBLE);
            listItemViewHolder.dislike.setOnClickListener(new DislikeClickListener(dislike, dislikeInteractionCallback));
        } else if (listItemViewHolder.dislike != null) {
            listItemViewHolder.dislike.setVisibility(View.GONE);
        }
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        // Without compliance info the app info panel is hidden. With it, the panel is shown and
        // each field gets a fixed label followed by the SDK value, so appName, authorName,
        // privacyAgreement, versionName and permissionsContent must exist whenever appInfo does.
        if (complianceInfo == null) {
            if (listItemViewHolder.appInfo != null) {
                listItemViewHolder.appInfo.setVisibility(View.GONE);
            }
        } else if (listItemViewHolder.appInfo != null) {
            listItemViewHolder.appInfo.setVisibility(View.VISIBLE);
            complianceInfo = ad.getComplianceInfo();
            TextView textView = listItemViewHolder.appName;
            StringBuilder sb = new StringBuilder();
            String appName = complianceInfo.getAppName();
            sb.append("应用名称：");
            sb.append(appName);
            textView.setText(sb.toString());
            textView = listItemViewHolder.authorName;
            sb = new StringBuilder();
            String developerName = complianceInfo.getDeveloperName();
            sb.append("开发者：");
            sb.append(developerName);
            textView.setText(sb.toString());
            textView = listItemViewHolder.privacyAgreement;
            sb = new StringBuilder();
            String privacyUrl = complianceInfo.getPrivacyUrl();
            sb.append("隐私url：");
            sb.append(privacyUrl);
            textView.setText(sb.toString());
            textView = listItemViewHolder.versionName;
            sb = new StringBuilder();
            String appVersion = complianceInfo.getAppVersion();
            sb.append("版本号：");
            sb.append(appVersion);
            textView.setText(sb.toString());
            textView = listItemViewHolder.permissionsContent;
            sb = new StringBuilder();
            String permissionStr = "";
            // Permissions are joined as "key, value" pairs separated by "; " in map iteration
            // order. For example, {A: x, B: y} becomes "A, x; B, y", and a null map yields an
            // empty string.
            Map<String, String> permissions = complianceInfo.getPermissionsMap();
            if (permissions == null) {
                permissionStr = "";
            } else {
                StringBuilder sb1 = new StringBuilder();
                for (Map.Entry<String, String> entry : permissions.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    sb1.append(sb1.length() > 0 ? "; " : "").append(key + ", " + value);
                }
                permissionStr = sb1.toString();
            }
            sb.append("权限内容:");
            sb.append(permissionStr);
            textView.setText(sb.toString());

        }
        // Clickable views always include the root view plus the text and icon views. One more view
        // is added for the first matching holder subtype, and VideoBigViewHolder contributes three
        // image views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        clickViews.add(listItemViewHolder.source);
        clickViews.add(listItemViewHolder.title);
        clickViews.add(listItemViewHolder.desc);
        clickViews.add(listItemViewHolder.icon);
        if (listItemViewHolder instanceof ImageContainer) {
            clickViews.add(((ImageContainer) listItemViewHolder).imageView);
        } else if (listItemViewHolder instanceof ImageViewHolder) {
            clickViews.add(((ImageViewHolder) listItemViewHolder).imageView);
        } else if (listItemViewHolder instanceof GroupImageViewHolder) {
            clickViews.add(((GroupImageViewHolder) listItemViewHolder).imageView);
        } else if (listItemViewHolder instanceof LargeVideoViewHolder) {
            clickViews.add(((LargeVideoViewHolder) listItemViewHolder).videoFrame);
        } else if (listItemViewHolder instanceof VideoBigViewHolder) {
            clickViews.add(((VideoBigViewHolder) listItemViewHolder).imageView1);
            clickViews.add(((VideoBigViewHolder) listItemViewHolder).imageView2);
            clickViews.add(((VideoBigViewHolder) listItemViewHolder).imageView3);
        }

        // The creative button is registered separately as the only call-to-action view.
        List<View> cta = new ArrayList<>();

        cta.add(listItemViewHolder.creativeButton);
        // The root view is cast to ViewGroup here, so it must be one.
        ad.registerViewForInteraction(activity, (ViewGroup) view, clickViews, cta, null, listener, binder);

        listItemViewHolder.title.setText(ad.getTitle());
        listItemViewHolder.desc.setText(ad.getDescription());
        String adSource = ad.getSource();
        TextView textView = listItemViewHolder.source;
        // A null or empty source is shown as an empty string.
        if (TextUtils.isEmpty(adSource)) {
            adSource = "";
        }
        textView.setText(adSource);

        // The icon is loaded only when the ad has an icon with a non-empty URL; otherwise the icon
        // view is left unchanged.
        String icon = null;
        if (ad.getIcon() != null) {
            icon = ad.getIcon().getImageUrl();
        }
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2.Companion.load(listItemViewHolder.icon, icon);
        }
        Button button = listItemViewHolder.creativeButton;
        // Types 2 and 3 show the ad's button text or a default, and type 4 does the same with a
        // different default. Type 5 always shows a fixed text. Any other type hides the button and
        // shows a toast.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                String buttonText = "查看详情";
                if (!TextUtils.isEmpty(ad.getButtonText())) {
                    buttonText = ad.getButtonText();
                }
                button.setText(buttonText);
                break;
            case 4:
                button.setVisibility(View.VISIBLE);
                String buttonDownLoaText = "立即下载";
                if (!TextUtils.isEmpty(ad.getButtonText())) {
                    buttonDownLoaText = ad.getButtonText();
                }
                button.setText(buttonDownLoaText);
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
                Toast.makeText(activity, "交互类型异常", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    public static View createLargeVideoView(TTFeedAd ad, Activity activity, TTNativeAd.AdInteractionListener listener, TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        // Inflated without a parent, so the caller must attach the returned view.
        View itemV = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_video, null, false);
        LargeVideoViewHolder listItemViewHolder = new LargeVideoViewHolder();
        listItemViewHolder.videoFrame = null;
        listItemViewHolder.title = itemV.findViewById(R.id.tv_listitem_ad_title);
        listItemViewHolder.desc = itemV.findViewById(R.id.tv_listitem_ad_desc);
        listItemViewHolder.source = itemV.findViewById(R.id.tv_listitem_ad_source);
        listItemViewHolder.videoFrame = itemV.findViewById(R.id.iv_listitem_video);
        listItemViewHolder.icon = itemV.findViewById(R.id.iv_listitem_icon);
        listItemViewHolder.dislike = itemV.findViewById(R.id.iv_listitem_dislike);
        listItemViewHolder.creativeButton = itemV.findViewById(R.id.btn_listitem_creative);
        RelativeLayout relLogo = itemV.findViewById(R.id.tt_ad_logo);
        listItemViewHolder.appInfo = itemV.findViewById(R.id.app_info);
        listItemViewHolder.appName = itemV.findViewById(R.id.app_name);
        listItemViewHolder.authorName = itemV.findViewById(R.id.author_name);
        TextView mScoreTextView = itemV.findViewById(R.id.package_size);
        TextView titleTextView = itemV.findViewById(R.id.permissions_url);
        listItemViewHolder.permissionsContent = itemV.findViewById(R.id.permissions_content);
        listItemViewHolder.privacyAgreement = itemV.findViewById(R.id.privacy_agreement);
        listItemViewHolder.versionName = itemV.findViewById(R.id.version_name);

        // The binder names the same layout and the same title, source, description, media, action,
        // logo and icon ids that the holder uses.
        MediationViewBinder binder = new MediationViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title).sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc).mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative).logoLayoutId(R.id.tt_ad_logo).iconImageId(R.id.iv_listitem_icon).build();

        // The holder is stored as the view's tag so it can be recovered from the view later.
        itemV.setTag(listItemViewHolder);
        bindNativeAd(itemV, listItemViewHolder, ad, binder, activity, listener, dislikeInteractionCallback);
        return itemV;
    }
}
