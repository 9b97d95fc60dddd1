package app.core;

import com.qq.e.ads.LiteAbstractAD;

/** A GroMore GDT adapter ad, as its callables use it: the ad checked for validity (AdValidityCheck), and what CallableTask2 hands back. */
public abstract class ResultSupplier {
    public LiteAbstractAD ad;

    public abstract Object get();
}
