/*
 * Adapts a Chromium Callback so that each delivered value, together with the stored supplier, goes
 * to one of two static methods on TransitiveObservableSupplier, chosen on every onResult call by
 * the type fixed at construction.
 */
package app.core;

import org.chromium.base.Callback;
import org.chromium.base.supplier.TransitiveObservableSupplier;

public final class TransitiveSupplierCallback implements Callback {

    // type=0 → TransitiveObservableSupplier.ᇈ，其他 → TransitiveObservableSupplier.ඇ
    public final int type;
    public final TransitiveObservableSupplier supplier;

    public TransitiveSupplierCallback(TransitiveObservableSupplier transitive, int type) {
        this.type = type;
        this.supplier = transitive;
    }

    @Override
    public void onResult(Object value) {
        // Only zero selects the first method; any other value, negatives included, takes the
        // second.
        if (type == 0) {
            TransitiveObservableSupplier.ᇈ(supplier, value);
        } else {
            TransitiveObservableSupplier.ඇ(supplier, value);
        }
    }
}
