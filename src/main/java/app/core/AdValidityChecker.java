/*
 * Callable that reads the holder's ad at call time and returns 2 when it exists and is valid,
 * otherwise 4.
 */
package app.core;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdValidityChecker implements Callable {

    public final ResultCallback holder;

    public AdValidityChecker(ResultCallback holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        LiteAbstractAD ad = this.holder.ad;
        return ad != null && ad.isValid() ? 2 : 4;
    }
}
