package app.core;

import android.content.Context;

import com.prilarix.sdk.core.PrilaRixBridge;
import com.sigmob.sdk.videoplayer.j;

import java.util.ArrayList;

import org.chromium.base.TraceEvent;

/**
 * Runnable that passes a {@code long} value and a payload to one of three calls, chosen by {@code kind}:
 * the MobSec bridge's {@code onCreate}, the video player, or {@link TraceEvent}.
 */
public final class BridgeTask implements Runnable {
    public final int kind;
    public final long value;
    public final Object payload;

    public BridgeTask(Object payload, long value, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    /**
     * Shortcut for the TraceEvent path: kind is fixed at 2 and the payload must be the list.
     */
    public BridgeTask(long value, ArrayList list) {
        this.kind = 2;
        this.value = value;
        this.payload = list;
    }

    @Override
    public final void run() {
        // Kind decides which cast is applied to payload, so a payload of the wrong type throws
        // ClassCastException here; any kind other than 0 or 1 takes the TraceEvent path.
        switch (kind) {
            case 0: {
                PrilaRixBridge.onCreate((Context) payload, value);
                return;
            }
            case 1: {
                j.ϡ((j) payload, value);
                return;
            }
            default: {
                TraceEvent.ඇ(value, (ArrayList) payload);
                return;
            }
        }
    }
}
