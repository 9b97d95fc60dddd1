/*
 * Wraps a WebViewActivity, stored in a final field of type a_2.
 */
package app.core;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.baidu.oauth.sdkbqt.view.a_2;

public final class ActivityHolder {
	public final a_2 activity;

	public ActivityHolder(WebViewActivity activity) {
		this.activity = activity;
	}
}
