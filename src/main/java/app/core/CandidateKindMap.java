/*
 * Lookup table that turns Mode4CandidateKind ordinals into small case numbers for a switch
 * statement. The array is sized to the enum's current constant count. Ordinals that are not listed
 * keep 0, so a switch on them falls to its default branch.
 */
package app.core;

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind;

public abstract class CandidateKindMap {
   public static final int[] $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind;

   // enum constants missing at runtime are skipped
   static {
      // Indexing by ordinal with case numbers starting at 1 means 0 marks "unmapped"; for example
      // REWARD_SECONDARY's slot holds 2.
      int[] mapping = new int[Mode4CandidateKind.values().length];
      try {
         mapping[Mode4CandidateKind.REWARD_PRIMARY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Mode4CandidateKind.REWARD_SECONDARY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[Mode4CandidateKind.INTERFULL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$garrilix$wrapper$ad$bidding$rri$Mode4CandidateKind = mapping;
   }
}
