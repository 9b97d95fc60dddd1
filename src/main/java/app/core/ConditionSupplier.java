/*
 * BooleanSupplier that reads owner.isActive afresh on each call; index is stored, but both switch
 * branches read the same flag, so every index returns the same answer.
 */
package app.core;

import java.util.function.BooleanSupplier;

public final class ConditionSupplier implements BooleanSupplier
{
    public final PaymentRequester owner;
    public final int index;
    
    public ConditionSupplier(final PaymentRequester owner, final int index) {
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final boolean getAsBoolean() {
        switch (this.index) {
            default: {
                return this.owner.isActive.get();
            }
            case 0: {
                return this.owner.isActive.get();
            }
        }
    }
}
