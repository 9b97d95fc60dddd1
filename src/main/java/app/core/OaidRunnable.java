package app.core;

import com.mivato.oaid.IGetter;

/** Runs HuaweiOaidProvider2's reflective HMS lookup off the main thread (kind 1). */
public final class OaidRunnable implements Runnable {
    public final HuaweiOaidProvider2 provider;
    public final IGetter getter;
    public final int kind;

    public OaidRunnable(HuaweiOaidProvider2 provider, IGetter getter, int kind) {
        this.provider = provider;
        this.getter = getter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        provider.fetchOaidReflectively(getter);
    }
}
