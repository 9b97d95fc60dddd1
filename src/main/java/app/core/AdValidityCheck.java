/*
 * Reports the supplier's ad as a status code when called: 2 if the ad exists and is valid,
 * otherwise 4.
 */
package app.core;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdValidityCheck implements Callable {
    public final ResultSupplier supplier;

    public AdValidityCheck(ResultSupplier inner) {
        this.supplier = inner;
    }

    @Override
    public Object call() {
        LiteAbstractAD ad = supplier.ad;
        return ad != null && ad.isValid() ? 2 : 4;
    }
}
