// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads.cfg;

/** Video play options of an ad (the defaults). */
public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public VideoOption build() { return new VideoOption(); }
    }
}
