/*
 * Value class pairing an enabled flag with a timeout; equality and the hash both use both fields.
 */
package app.core;

public final class NodeConfig {
   public final boolean enabled;
   public final long timeout;

   public NodeConfig(boolean enable, long timeout) {
      this.enabled = enable;
      this.timeout = timeout;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof NodeConfig) {
            NodeConfig config = (NodeConfig)other;
            return this.enabled == config.enabled && this.timeout == config.timeout;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int enabledHash = this.enabled ? 1 : 0;
      long timeout = this.timeout;
      // The timeout is folded the way Long.hashCode does it; for example, enabled true with
      // timeout 5 gives 1 * 31 + 5 = 36.
      return enabledHash * 31 + (int)(timeout ^ timeout >>> 32);
   }

   @Override
   public final String toString() {
      return IdFormatter.appendValue(new StringBuilder("INodeConfig(enable=").append(this.enabled).append(", timeout="), this.timeout, ")");
   }
}
