/*
 * Builds, once at class load, a table from each NetworkType ordinal to a switch case number, so a
 * switch over NetworkType can index it.
 */
package app.core;

import com.garrilix.tool2.common.utils.NetworkType;

public abstract class NetworkTypeSwitchMap {
   public static final int[] $SwitchMap$com$garrilix$tool2$common$utils$NetworkType;

   static {
      // Sized to every constant; 5G to 2G map to 1 to 4, and all others keep 0.
      int[] mapping = new int[NetworkType.values().length];
      mapping[NetworkType.NETWORK_5G.ordinal()] = 1;
      mapping[NetworkType.NETWORK_4G.ordinal()] = 2;
      mapping[NetworkType.NETWORK_3G.ordinal()] = 3;
      mapping[NetworkType.NETWORK_2G.ordinal()] = 4;
      $SwitchMap$com$garrilix$tool2$common$utils$NetworkType = mapping;
   }
}
