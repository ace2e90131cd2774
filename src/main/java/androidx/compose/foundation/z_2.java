/*
 * Turns a stored int into a deferred result chosen by the mode, either by passing it to a helper
 * or by building a message string. Modes 2 to 4 append the int in decimal to a fixed prefix; for
 * example, mode 3 with the int 7 gives "Rewarded failedToReceiveAd errorCode: 7".
 */
package androidx.compose.foundation;

import androidx.compose.ui.test.ActionsKt;

import com.weldedor.android.xmediator.core.internal.pj;

import kotlin.jvm.functions.Function0;

public final class z_2 implements Function0 {

    // Selects which function invoke runs.
    public final int b_3;
    public final int c_3;

    /**
     * The mode is the second argument: z_2(7, 3) stores the int 7 and mode 3.
     */
    public z_2(int i, int i2) {
        this.b_3 = i2;
        this.c_3 = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b_3) {
            case 0:
                return ScrollKt.a(this.c_3);
            case 1:
                return ActionsKt.f(this.c_3);
            case 2:
                // The string is built anew on every invoke, so negative ints keep their sign, as
                // in "failedToReceiveAd errorCode: -1".
                return "failedToReceiveAd errorCode: " + this.c_3;
            case 3:
                return "Rewarded failedToReceiveAd errorCode: " + this.c_3;
            case 4:
                return "Rewarded validationRequestFailed: " + this.c_3;
            case 5:
                // Modes 5 and 6 pass the int to two sibling helpers; any mode from 7 upward, or
                // below 0, reaches pj.a.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b.a(this.c_3);
            case 6:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.c.a(this.c_3);
            default:
                return pj.a(this.c_3);
        }
    }
}
