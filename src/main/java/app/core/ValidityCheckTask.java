/*
 * A Callable that reports whether its holder's ad data is present and valid.
 */
package app.core;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class ValidityCheckTask implements Callable {
    public final NativeAdHolder2 owner;

    public ValidityCheckTask(NativeAdHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        LADI ad = this.owner.adData;
        // Returns the boxed Integer 2 only when adData is non-null and isValid is true; otherwise
        // it returns 4.
        return ad != null && ad.isValid() ? 2 : 4;
    }
}
