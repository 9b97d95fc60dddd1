// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.comm.managers;

/** The SDK's entry: its start answer and its manager. */
public final class GDTAdSdk {
    /** Answer of the SDK start. */
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    /** The SDK manager (its app-download dialogs: none here). */
    public static final class Manager {
        public int showOpenOrInstallAppDialog(Object callback) { return 0; }
    }

    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {
    }

    public static Manager getGDTAdManger() { return MANAGER; }
}
