// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads;

/** An ad object of the SDK. */
public abstract class AbstractAD extends LiteAbstractAD {
}
