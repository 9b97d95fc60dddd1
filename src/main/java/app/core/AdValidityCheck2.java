/*
 * Reports the state of a holder's ad data as an Integer code, read fresh on each call.
 */
package app.core;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class AdValidityCheck2 implements Callable {
    public final NativeAdHolder2 holder;

    public AdValidityCheck2(NativeAdHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        LADI ladi = this.holder.adData;
        // Null data and invalid data both give 4; only present, valid data gives 2.
        return Integer.valueOf(ladi != null && ladi.isValid() ? 2 : 4);
    }
}
