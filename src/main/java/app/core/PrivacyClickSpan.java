/*
 * Clickable span for the auth screen text that opens the privacy agreement in WebViewActivity and
 * draws in the app's main color with no underline. It keeps a reference to the hosting
 * MessageAuthFragment for its activity and for starting the page.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garrilix.common.R;
import com.garrilix.common.auth.MessageAuthFragment;
import com.garrilix.common.webview.WebViewActivity;

public final class PrivacyClickSpan extends ClickableSpan {
    public final MessageAuthFragment fragment;

    public PrivacyClickSpan(MessageAuthFragment messageAuthFragment) {
        this.fragment = messageAuthFragment;
    }

    @Override
    public final void onClick(View widget) {
        // Once the fragment is gone its activity may be unusable, so the click does nothing.
        if (this.fragment.isFragmentGone()) {
            return;
        }
        Intent intent = new Intent(this.fragment.activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", ChannelUrls.getPrivacyUrl());
        bundle.putString("Title", "隐私协议");
        // WebViewActivity reads these extras: the URL from ChannelUrls, a page title, the Task
        // marker "Login" and isShowClose=false.
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Overrides ClickableSpan's default link color and underline so the link matches the app
        // theme.
        paint.setColor(this.fragment.activity.getColor(R.color.mainColor));
        paint.setUnderlineText(false);
    }
}
