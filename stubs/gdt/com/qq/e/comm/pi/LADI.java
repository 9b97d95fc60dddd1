// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.comm.pi;

import java.util.Map;

/** A loaded ad's extra info, and validity. */
public interface LADI {
    Map<String, Object> getExtraInfo();

    boolean isValid();

}
