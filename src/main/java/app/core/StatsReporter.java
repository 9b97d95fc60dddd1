/*
 * Sends named statistic events. Each report merges the fixed common parameters, the event name and
 * the caller's non-empty parameters into one request, then sends it through ApiResult. Any failure
 * is logged instead of thrown.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class StatsReporter {
	public static final HashMap commonParams;

	static {
		commonParams = new HashMap();
		commonParams.put("pid", "111");
		commonParams.put("type", "1023");
		commonParams.put("device", "android");
	}

	public static void report(String name, HashMap params) {
		// Events with a null or empty name are dropped before any request is built.
		if(TextUtils.isEmpty(name)) {
			return;
		}

		try {
			Request2 serviceManager = new Request2();
			serviceManager.params.putAll(commonParams);
			serviceManager.params.put("name", name);
			for(Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				// Entries with an empty key or value are skipped. Caller entries are added last,
				// so they override pid, type, device or even name.
				if(!TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
					serviceManager.params.put((String) entry.getKey(), (String) entry.getValue());
				}
			}

			ApiResult apiResult = new ApiResult();
			apiResult.enabled = true;
			apiResult.config = com.baidu.passbqt.http.u11c8.ရ;
			apiResult.context = AppConfigHolder.getInstance().getContext();
			apiResult.send(CipherUtil.decode("aHR0cHM6Ly9uc2NsaWNrLmJhaWR1LmNvbS92LmdpZg=="), serviceManager, null, null, null, 0,new HeytapOpenIdProvider(true,1));
		} catch(Throwable e) {
			AuthLog.logError(e);
		}
	}
}
