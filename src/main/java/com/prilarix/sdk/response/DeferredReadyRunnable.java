package com.prilarix.sdk.response;

public final class DeferredReadyRunnable implements Runnable {
    public final int index;
    public final JlNet.Companion.DeferredReadyOperation operation;

    public DeferredReadyRunnable(JlNet.Companion.DeferredReadyOperation deferredReadyOperation, int i) {
        this.index = i;
        this.operation = deferredReadyOperation;
    }

    // The index selects which step is run for the operation.
    @Override
    public final void run() {
        int i = this.index;
        JlNet.Companion.DeferredReadyOperation deferredReadyOperation = this.operation;
        switch (i) {
            case 0:
                JlNet.Companion.runOnReady(deferredReadyOperation);
                return;
            default:
                JlNet.Companion.runOnDeferred(deferredReadyOperation);
                return;
        }
    }
}
