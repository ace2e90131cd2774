/*
 * Models a metric that is either a known number or missing, and tests it against a numeric
 * predicate. matches() switches on the operator's ordinal to compare a Number's double with the
 * target. A Missing value never matches, not even a not-equal predicate.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MetricCondition {
   public final boolean matches(@NotNull CampaignCondition.Metric.NumberPredicate predicate) {
      boolean matched;
      if (this instanceof MetricCondition.Number) {
         double value = ((MetricCondition.Number) this).value;
         // Ordinals 0 to 5 map to <, <=, >, >=, == and != in that order, so reordering the
         // operator constants changes every comparison. For example, value 3.0 against target 5.0
         // matches only ordinals 0, 1 and 5.
         switch (predicate.operator.ordinal()) {
             case 0 -> matched = value < predicate.target;
             case 1 -> matched = value <= predicate.target;
             case 2 -> matched = value > predicate.target;
             case 3 -> matched = value >= predicate.target;
             // These are primitive double comparisons, so a NaN value or target fails every
             // operator except !=.
             case 4 -> matched = value == predicate.target;
             case 5 -> matched = value != predicate.target;
             default -> throw new NoWhenBranchMatchedException();
         }
      } else {
         // Any subclass other than Number or Missing throws NoWhenBranchMatchedException.
         if (!(this instanceof MetricCondition.Missing)) {
            throw new NoWhenBranchMatchedException();
         }

         matched = false;
      }

      return matched;
   }

   public static final class Missing extends MetricCondition {
      @NotNull
      public static final MetricCondition.Missing INSTANCE = new MetricCondition.Missing();

      @Override
      @NotNull
      public final String toString() {
         return "Missing";
      }

      @Override
      public final int hashCode() {
         // The fixed hash code stays consistent with equals, which treats every Missing instance
         // as equal.
         return 691588379;
      }

      @Override
      public final boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof MetricCondition.Missing) ? false : true;
         }
      }
   }

   public static final class Number extends MetricCondition {
      public final double value;

      public Number(double value) {
         this.value = value;
      }

      @Override
      @NotNull
      public final String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("Number(value=");
         builder.append(this.value);
         builder.append(")");
         return builder.toString();
      }

      @Override
      public final int hashCode() {
         return Double.hashCode(this.value);
      }

      @Override
      public final boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof MetricCondition.Number)) {
            return false;
         } else {
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the
            // == used in matches(). It also agrees with Double.hashCode.
            return Double.compare(this.value, ((MetricCondition.Number) other).value) == 0;
         }
      }
   }
}
