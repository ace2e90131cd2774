/*
 * Value type whose equality, hash and text all come from its three long fields, so two objects
 * with the same numbers are interchangeable as map or set keys.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Init timeout, auction timeout and pacing sleep duration used at initialization.
 */
public final class InitParams2 {
   public final long initTimeout;
   public final long auctionTimeout;
   public final long pacingSleepDuration;

   public InitParams2(long initTimeout, long auctionTimeout, long pacingSleepDuration) {
      this.initTimeout = initTimeout;
      this.auctionTimeout = auctionTimeout;
      this.pacingSleepDuration = pacingSleepDuration;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InitParams2)) {
         return false;
      } else {
         InitParams2 params = (InitParams2)other;
         if (this.initTimeout != params.initTimeout) {
            return false;
         } else if (this.auctionTimeout != params.auctionTimeout) {
            return false;
         } else {
            return this.pacingSleepDuration == params.pacingSleepDuration;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the three field hashes with multiplier 31. For small non-negative values
      // Long.hashCode is the value itself, so (1, 2, 3) gives (1*31 + 2)*31 + 3 = 1026.
      int result = Long.hashCode(this.initTimeout);
      result = result * 31 + Long.hashCode(this.auctionTimeout);
      return result * 31 + Long.hashCode(this.pacingSleepDuration);
   }

   @Override
   @NotNull
   public final String toString() {
      // The text is labelled InitParams, not the class name.
      return "InitParams(initTimeout=" + this.initTimeout + ", auctionTimeout=" + this.auctionTimeout + ", pacingSleepDuration=" + this.pacingSleepDuration + ')';
   }
}
