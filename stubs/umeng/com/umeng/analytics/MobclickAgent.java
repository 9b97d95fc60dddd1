// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): events and page resumes/pauses are recorded
// in memory; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { LEGACY_MANUAL }

    public static final class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile PageMode pageMode;
    public static volatile int resumedPages;

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(new Event(eventId, params == null ? new HashMap<>() : new HashMap<>(params)));
    }

    public static List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        resumedPages--;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
