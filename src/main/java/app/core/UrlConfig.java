package app.core;

import java.util.Map;

import kotlin.Pair;

/**
 * Static holder for the URL map and the current URL.
 */
public final class UrlConfig {
   public static Marker11 marker;
   public static final UrlConfig INSTANCE = new UrlConfig();
   public static final Map urlMap = StateBase.singletonMapOf(new Pair<>("", "https://tools.example/auto-tools-components/ji_bu_prod/#/"));
   public static String currentUrl = "";
}
