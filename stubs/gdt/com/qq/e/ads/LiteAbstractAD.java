// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads;

/** An ad object that can tell whether it is still usable. */
public abstract class LiteAbstractAD {
    protected boolean destroyed;

    public boolean isValid() { return !destroyed; }
}
