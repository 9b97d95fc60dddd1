/*
 * Holds six strings and a supplier, and createRequest turns them into a withdraw request through
 * PayUtils.Companion.buildWithdrawRequest. The supplier is checked when createRequest is called,
 * so a request is built only while it returns true; otherwise a CancellationException is thrown
 * instead of a result.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.function.BooleanSupplier;

public final class CancellableAction implements ReportParamsProvider {
   public final BooleanSupplier activeCheck;
   public final String first;
   public final String second;
   public final String third;
   public final String fourth;
   public final String fifth;
   public final String sixth;
   /**
    * Selects the switch branch in createRequest; every value currently takes the same path.
    */
   public final int variant;

   public CancellableAction(ConditionSupplier condition, String first, String second, String third, String fourth, String fifth, String sixth, int variant) {
      this.variant = variant;
      this.activeCheck = condition;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   // Builds the request only while the supplier still reports the work as active.
   @Override
   public final AuthInfo createRequest(Snapshot snapshot) {
      int variant = this.variant;
      BooleanSupplier activeCheck = this.activeCheck;
      String first = this.first;
      String second = this.second;
      String third = this.third;
      String fourth = this.fourth;
      String fifth = this.fifth;
      String sixth = this.sixth;
      switch(variant) {
      case 0:
         // The supplier is checked immediately before building, so work cancelled between
         // construction and this call produces a CancellationException rather than a request.
         if (activeCheck.getAsBoolean()) {
            return PayUtils.Companion.buildWithdrawRequest(first, second, third, fourth, fifth, sixth);
         } else {
            throw new CancellationException();
         }
      default:
         if (activeCheck.getAsBoolean()) {
            return PayUtils.Companion.buildWithdrawRequest(first, second, third, fourth, fifth, sixth);
         } else {
            throw new CancellationException();
         }
      }
   }
}
