package app.core;

import com.qq.e.comm.util.AdError;

/** A GDT error as the GroMore GDT adapter hands it to GroMore (under key 50006 of a video error event). */
public final class AdErrorWrapper {
    public final AdError error;

    public AdErrorWrapper(AdError error) {
        this.error = error;
    }
}
