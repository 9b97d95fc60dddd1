package com.garrilix.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.garrilix.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void startOpensThePageWithItsTitle() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebViewActivity.start(host, "https://example.com/a?x=1&amp;y=2", "用户协议", false);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebViewActivity activity = controller.get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.closeIv).getVisibility());
        assertEquals("https://example.com/a?x=1&y=2", Shadows.shadowOf(activity.contentView).getLastLoadedUrl());
    }

    @Test
    public void aWeChatLinkWithoutWeChatLeavesThePageOpen() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebViewActivity.start(host, "https://example.com/pay", "支付", false);
        WebViewActivity activity =
                Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // As on a phone without WeChat: an intent no installed app answers is refused.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        JLWebView webView = activity.contentView;
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("https://example.com/pay", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void titleBackButtonGoesBackAPageWithinTheSite() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebViewActivity.start(host, "https://example.com/a", "用户协议", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The user has followed a link from the first page to a second one.
        Shadows.shadowOf(activity.contentView).pushEntryToHistory("https://example.com/a");
        Shadows.shadowOf(activity.contentView).pushEntryToHistory("https://example.com/b");
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals("https://example.com/a", activity.contentView.getOriginalUrl());
        assertFalse(activity.isFinishing());
    }
}
