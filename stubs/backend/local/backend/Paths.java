// Part of the local backend stand-in (stubs/backend): the one table of paths. Each area registers
// its paths from its own file (one register line here per file).
package local.backend;

import java.util.Map;

final class Paths {
    private Paths() {
    }

    static void registerAll(Map<String, PathHandler> table) {
        SharedPaths.register(table);
        ShellPaths.register(table);
        MoneyPaths.register(table);
        AdsAuxPaths.register(table);
        AdsPaths.register(table);
        ToolsPaths.register(table);
        WithdrawPaths.register(table);
        YidunPaths.register(table);
        WeChatPaths.register(table);
        ReportPaths.register(table);
    }
}
