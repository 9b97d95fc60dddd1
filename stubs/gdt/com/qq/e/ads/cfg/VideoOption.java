// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.cfg;

/** Video play options of an ad (the defaults). */
public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public VideoOption build() { return new VideoOption(); }
    }
}
