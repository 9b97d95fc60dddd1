/*
 * JSON path rule that resolves a value from the evaluated context and compares it with a fixed
 * Boolean, returning either the match or its negation.
 */
package app.core;

public final class EqualityRule extends JsonPathFunction {
   public final Object expected;
   // True to match on equality, false to match on inequality.
   public boolean shouldEqual = true;

   public EqualityRule(Boolean value, String path, boolean required, boolean shouldEqual) {
      super(path, required);
      // A null expected value is rejected here, so evaluate can call equals on it without a null
      // check.
      if (value == null) {
         throw new IllegalArgumentException("value is null");
      } else {
         this.expected = value;
         this.shouldEqual = shouldEqual;
      }
   }

   @Override
   public final boolean evaluate(EvalContext context, Object current, Object previous, Object root) {
      Object actual = this.resolve(context, current, root);
      boolean equal;
      // equals is called on the expected value, so a null resolved value simply counts as not
      // equal.
      if (this.expected.equals(actual)) {
         equal = true;
      } else {
         equal = false;
      }

      if (this.shouldEqual) {
         return equal;
      } else {
         return !equal;
      }
   }
}
