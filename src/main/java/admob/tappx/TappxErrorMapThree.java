/*
 * Gives each TappxAdError constant a small case number through its ordinal. NETWORK_ERROR maps to
 * 1, INTERNAL_ERROR maps to 2, NO_FILL maps to 3, and every other constant stays at 0.
 */
package admob.tappx;

import com.tappx.sdk.android.TappxAdError;

// Switch table from TappxAdError constants to case numbers.
public abstract class TappxErrorMapThree {
    /**
     * Sized to the enum's constant count so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$tappx$sdk$android$TappxAdError = new int[TappxAdError.values().length];

    static {
        // Each slot is set in its own try, so a constant that is absent from the SDK at run time
        // leaves only that slot at 0.
        try {
            $SwitchMap$com$tappx$sdk$android$TappxAdError[TappxAdError.NETWORK_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$sdk$android$TappxAdError[TappxAdError.INTERNAL_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$sdk$android$TappxAdError[TappxAdError.NO_FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
