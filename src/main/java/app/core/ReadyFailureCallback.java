/*
 * Load callback bound to one SnapshotSyncer and request id: on ready it fetches the page for that
 * id, and on failure it reports the code and message with false.
 */
package app.core;

public final class ReadyFailureCallback implements LoadCallback {
    public final SnapshotSyncer target;
    public final int requestId;

    public ReadyFailureCallback(SnapshotSyncer target, int requestId) {
        this.target = target;
        this.requestId = requestId;
    }

    @Override
    public final void onReady() {
        this.target.fetchPage(this.requestId);
    }

    @Override
    public final void onFailure(int i, String str) {
        this.target.report(i, str, false);
    }
}
