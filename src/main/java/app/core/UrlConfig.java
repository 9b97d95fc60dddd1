package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * Static holder for the tool page's controller, the channel and the channel → H5 URL map.
 */
public final class UrlConfig {
   public static Marker11 mController;
   public static final UrlConfig INSTANCE = new UrlConfig();
   public static final Map<String, String> channelUrls = Collections.singletonMap("", "https://tools.example/auto-tools-components/ji_bu_prod/#/");
   public static String channel = "";
}
