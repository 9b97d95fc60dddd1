// Part of the local backend stand-in (stubs/backend): the ad-id config, the ad event and ad failure reports.
package local.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdsPaths {
    /** Ad events as received (uid, aid, big_type, small_type, event_type, show_id, ecpm, ad_ext, ...). */
    static final List<Map<String, String>> adReports = Collections.synchronizedList(new ArrayList<>());
    /** Ad load failures as received (ad_poi, ad_type, err_code, err_msg, ...). */
    static final List<Map<String, String>> errReports = Collections.synchronizedList(new ArrayList<>());

    private AdsPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Users/advert", AdsPaths::adReport);
        table.put("Advert/errReport", AdsPaths::errReport);
        table.put("Topon/getAppInfo", AdsPaths::adIdConfig);
        table.put("Index/getAid", AdsPaths::adIdConfig);
    }

    /** The server's ad ids ({@link BackendState#adIds}): the TopOn app id and key at the top, the placements in aid_list. */
    static Object adIdConfig(BackendRequest request, BackendState state) {
        Map<String, Object> config = new LinkedHashMap<>();
        Map<String, Object> aidList = new LinkedHashMap<>();
        for (Map.Entry<String, String> id : state.adIds.entrySet()) {
            (id.getKey().startsWith("topon_") ? config : aidList).put(id.getKey(), id.getValue());
        }
        config.put("aid_list", aidList);
        return Envelope.ok(config);
    }

    /** Keeps an ad event; one without its event type is refused. */
    static Object adReport(BackendRequest request, BackendState state) {
        if (request.field("event_type").isEmpty()) {
            return Envelope.fail(400, "event_type is missing");
        }
        adReports.add(new LinkedHashMap<>(request.fields));
        return Envelope.ok(new LinkedHashMap<String, Object>());
    }

    /** Keeps an ad failure; one without its error code is refused. */
    static Object errReport(BackendRequest request, BackendState state) {
        if (request.field("err_code").isEmpty()) {
            return Envelope.fail(400, "err_code is missing");
        }
        errReports.add(new LinkedHashMap<>(request.fields));
        return Envelope.ok(null);
    }
}
