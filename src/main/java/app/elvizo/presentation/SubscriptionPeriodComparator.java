/*
 * Maps each product's period to a rank, weekly 0, monthly 1 and annual 2, and compares the two
 * ranks with compareValues. Example: weekly against annual compares 0 with 2 and gives a negative
 * result.
 */
package app.elvizo.presentation;

import com.talnevia.billing.StoreProduct;
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams;

import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.comparisons.ComparisonsKt;

// Orders store products by subscription period: weekly, then monthly, then annual.
public final class SubscriptionPeriodComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      PaywallViewEventParams.SubscriptionPeriod period = ((StoreProduct)first).getPeriod();
      int firstRank;
      // A period outside these three throws NoWhenBranchMatchedException, and a null period makes
      // the enum switch throw NullPointerException. In both cases the comparison fails instead of
      // ranking the product.
      switch (period) {
         case WEEKLY:
            firstRank = 0;
            break;
         case MONTHLY:
            firstRank = 1;
            break;
         case ANNUAL:
            firstRank = 2;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      Integer boxedFirstRank = firstRank;
      period = ((StoreProduct)second).getPeriod();
      int secondRank;
      switch (period) {
         case WEEKLY:
            secondRank = 0;
            break;
         case MONTHLY:
            secondRank = 1;
            break;
         case ANNUAL:
            secondRank = 2;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      // Equal periods give 0, so a stable sort keeps such products in their input order.
      return ComparisonsKt.compareValues(boxedFirstRank, secondRank);
   }
}
