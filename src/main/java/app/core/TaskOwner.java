package app.core;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;

/** The GroMore Kuaishou adapter's feed ad, as its listener (KsFeedAdListener2) and OwnerCallable use it. */
public abstract class TaskOwner extends MediationBaseAdBridge {
    public abstract Object execute();
}
