// Part of the local backend stand-in (stubs/backend): the tool area's paths (the native tool home's
// tab list).
package local.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ToolsPaths {
    /** The tabs the server hands out with Index/tabList, in order; tests may change them. */
    static final List<Map<String, Object>> tabs = new ArrayList<>();

    static {
        resetTabs();
    }

    private ToolsPaths() {
    }

    static void register(Map<String, PathHandler> table) {
        table.put("Index/tabList", ToolsPaths::tabList);
    }

    static synchronized void resetTabs() {
        tabs.clear();
        tabs.add(tab(0, "工具"));
        tabs.add(tab(1, "发现"));
        tabs.add(tab(2, "我的"));
    }

    private static Map<String, Object> tab(int id, String name) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("id", id);
        tab.put("name", name);
        tab.put("visible", true);
        tab.put("icon", null);
        tab.put("icon_select", null);
        return tab;
    }

    /** The tab list ({list: [{id, name, visible, icon, icon_select}]}). */
    static synchronized Object tabList(BackendRequest request, BackendState state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> tab : tabs) {
            list.add(new LinkedHashMap<>(tab));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return Envelope.ok(result);
    }
}
