// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads;

/** An ad object that can tell whether it is still usable. */
public abstract class LiteAbstractAD {
    protected boolean destroyed;

    public boolean isValid() { return !destroyed; }
}
