// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.comm.pi;

import java.util.Map;

/** A loaded ad's extra info, validity and render call. */
public interface LADI {
    Map<String, Object> getExtraInfo();

    boolean isValid();

    void render();
}
