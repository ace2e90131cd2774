/*
 * Represents the span a cap is counted over as one of three variants: a lifetime span and a
 * session span, each exposed as a shared INSTANCE, and a rolling window that carries a duration.
 * The two singleton variants compare equal to any object of their own class and return a fixed
 * hash, so a second instance made elsewhere still matches INSTANCE in maps and sets. RollingWindow
 * values compare by passing both durations to lc.e.e and hash by Long.hashCode of the duration.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CappingTimespan {

   public static final class LifetimeWindow extends CappingTimespan {
      @NotNull
      public static final LifetimeWindow INSTANCE = new LifetimeWindow();

      @Override
      public boolean equals(@Nullable Object other) {
         boolean equal;
         // Identity is checked first, but the instanceof branch also returns true, so any
         // LifetimeWindow equals any other.
         if (this == other) {
            equal = true;
         } else if (other instanceof LifetimeWindow) {
            equal = true;
         } else {
            equal = false;
         }

         return equal;
      }

      @Override
      @NotNull
      public String toString() {
         return "Lifetime";
      }

      @Override
      public int hashCode() {
         // A fixed value keeps hashing consistent with equals, which treats all LifetimeWindow
         // objects as equal; it differs from the SessionWindow constant.
         return 451908345;
      }
   }

   public static final class RollingWindow extends CappingTimespan {
      /**
       * Used by equals, hashCode and toString; no method here checks its sign or range.
       */
      public final long duration;

      public RollingWindow(long duration) {
         this.duration = duration;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         boolean equal;
         if (this == other) {
            equal = true;
         } else if (!(other instanceof RollingWindow)) {
            equal = false;
         } else {
            RollingWindow window = (RollingWindow)other;
            if (lc.e.e(this.duration, window.duration)) {
               equal = true;
            } else {
               equal = false;
            }
         }

         return equal;
      }

      @Override
      public int hashCode() {
         return Long.hashCode(this.duration);
      }

      @Override
      @NotNull
      public String toString() {
         StringBuilder builder = new StringBuilder("RollingWindow(duration=");
         String durationText = lc.e.p(this.duration);
         builder.append(durationText);
         builder.append(')');
         return builder.toString();
      }
   }

   public static final class SessionWindow extends CappingTimespan {
      @NotNull
      public static final SessionWindow INSTANCE = new SessionWindow();

      @Override
      public boolean equals(@Nullable Object other) {
         boolean equal;
         if (this == other) {
            equal = true;
         } else if (other instanceof SessionWindow) {
            equal = true;
         } else {
            equal = false;
         }

         return equal;
      }

      @Override
      @NotNull
      public String toString() {
         return "Session";
      }

      @Override
      public int hashCode() {
         return 444558694;
      }
   }
}
