package app.core;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveDataV3;

import java.util.TimerTask;

public final class FlushTask extends TimerTask {
    public final ProtectedUnPeekLiveDataV3 target;

    public FlushTask(ProtectedUnPeekLiveDataV3 unPeekLiveDataV3) {
        target = unPeekLiveDataV3;
    }

    @Override
    public final void run() {
        ProtectedUnPeekLiveDataV3.ඇ(target);
    }
}
