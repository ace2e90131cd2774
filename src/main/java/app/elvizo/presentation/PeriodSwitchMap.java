/*
 * Builds two lookup tables once, at class initialization. They turn an enum constant into a branch
 * number from 1 to 3 for switches over mode types and subscription periods. An entry left at 0
 * matches no numbered branch.
 */
package app.elvizo.presentation;

import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams;

import model.ModeType;
import model.ModeTypeCompanion;

// Maps enum ordinals to the branch numbers used by the when-expressions over these enums.
public abstract class PeriodSwitchMap {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      int[] modeMapping = new int[ModeType.values().length];
      try {
         ModeTypeCompanion companion = ModeType.Companion;
         // The mode table is filled by fixed position, with indices 0 to 2 getting 1 to 3, rather
         // than through ordinal().
         modeMapping[0] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         ModeTypeCompanion companion = ModeType.Companion;
         modeMapping[1] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         ModeTypeCompanion companion = ModeType.Companion;
         modeMapping[2] = 3;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$0 = modeMapping;
      int[] periodMapping = new int[PaywallViewEventParams.SubscriptionPeriod.values().length];
      try {
         // Example: the slot at MONTHLY's ordinal holds 2. A NoSuchFieldError for a constant
         // absent at run time leaves its slot at 0 instead of failing class initialization.
         periodMapping[PaywallViewEventParams.SubscriptionPeriod.WEEKLY.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         periodMapping[PaywallViewEventParams.SubscriptionPeriod.MONTHLY.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         periodMapping[PaywallViewEventParams.SubscriptionPeriod.ANNUAL.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$1 = periodMapping;
   }
}
