/*
 * Holds lookup tables from enum constants to small case numbers, so a switch can branch on a
 * number instead of the constant itself. Each array is indexed by a constant's ordinal() and sized
 * from values(), and listed constants get 1, 2, 3 and so on in declaration order here. Any slot
 * not assigned keeps 0, which matches no case. All three tables are filled in the static
 * initializer, once per class load.
 */
package com.tappx.ads;

public abstract class SwitchMaps {
    /**
     * This table is sized in its declaration, so it already exists when the static block below
     * starts writing into it.
     */
    public static final int[] $SwitchMap$com$tappx$ads$AdFormat = new int[AdFormat.values().length];
    public static final int[] $SwitchMap$com$tappx$ads$ReportEvent$Category;
    public static final int[] $SwitchMap$com$tappx$ads$ResponseStatus;

    static {
        try {
            $SwitchMap$com$tappx$ads$AdFormat[AdFormat.BANNER.ordinal()] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$AdFormat[AdFormat.INTERSTITIAL.ordinal()] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$AdFormat[AdFormat.MRECT.ordinal()] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$AdFormat[AdFormat.REWARDED.ordinal()] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        // Sized by the category enum's own length, so the ordinals written here fit.
        $SwitchMap$com$tappx$ads$ReportEvent$Category = new int[ReportEvent.Category.values().length];
        try {
            $SwitchMap$com$tappx$ads$ReportEvent$Category[ReportEvent.Category.SSP_TIME_MEASUREMENT.ordinal()] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ReportEvent$Category[ReportEvent.Category.EFFICIENCY_FUNCTION.ordinal()] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ReportEvent$Category[ReportEvent.Category.BAD_FUNCTIONALITY.ordinal()] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ReportEvent$Category[ReportEvent.Category.OTHER.ordinal()] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        // Nine status constants get 1 through 9; e.g. HTTP_204_NOFILL's slot holds 2 whatever its
        // ordinal is.
        $SwitchMap$com$tappx$ads$ResponseStatus = new int[ResponseStatus.values().length];
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_200.ordinal()] = 1;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_204_NOFILL.ordinal()] = 2;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_400.ordinal()] = 3;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_408.ordinal()] = 4;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_500.ordinal()] = 5;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_502.ordinal()] = 6;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.HTTP_503.ordinal()] = 7;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.CERTIFICATE_ERROR.ordinal()] = 8;
        } catch (final NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$tappx$ads$ResponseStatus[ResponseStatus.OTHER.ordinal()] = 9;
        } catch (final NoSuchFieldError ignored) {
        }
    }
}
