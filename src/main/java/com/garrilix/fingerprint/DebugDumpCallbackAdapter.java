/*
 * Wraps a public debug-dump callback in the internal holder type so that FingerprintSDK.debugDump
 * can hand it to the collector's worker task.
 */
package com.garrilix.fingerprint;

import core.CallbackHolder;

/**
 * Adapts {@link FingerprintSDK.DebugDumpCallback} to {@link CallbackHolder}.
 */
public final class DebugDumpCallbackAdapter implements CallbackHolder {
    public final FingerprintSDK.DebugDumpCallback callback;

    public DebugDumpCallbackAdapter(FingerprintSDK.DebugDumpCallback callback) {
        this.callback = callback;
    }
}
