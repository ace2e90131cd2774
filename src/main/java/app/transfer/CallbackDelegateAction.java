/*
 * Turns one wrapped Function0 into another Function0 whose behaviour depends on the integer
 * $r8$classId set at construction. Most ids just run the wrapped action and return Unit. Ids 6 and
 * 17 do the same but accept a null action. Ids 11 to 14 pass the action to static helpers in
 * external packages and return what those helpers give back. Any id outside 0 to 20 takes the
 * plain run-and-return-Unit path.
 */
package app.transfer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackDelegateAction implements Function0 {
    /**
     * Chooses the branch that invoke runs and never changes after construction.
     */
    public final int $r8$classId;
    /**
     * Action to run or forward. Only ids 6 and 17 check it for null; in every other plain branch a
     * null action throws NullPointerException.
     */
    public final Function0 $action;

    public CallbackDelegateAction(Function0 action, int classId) {
        this.$r8$classId = classId;
        this.$action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        Function0 function0 = this.$action;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                function0.invoke();
                return unit;
            case 1:
                function0.invoke();
                return unit;
            case 2:
                function0.invoke();
                return unit;
            case 3:
                function0.invoke();
                return unit;
            case 4:
                function0.invoke();
                return unit;
            case 5:
                function0.invoke();
                return unit;
            case 6:
                Function0 function02 = function0;
                // A null action here does nothing and still returns Unit, so these ids can be
                // built with an optional callback.
                if (function02 != null) {
                    function02.invoke();
                }
                return unit;
            case 7:
                function0.invoke();
                return unit;
            case 8:
                function0.invoke();
                return unit;
            case 9:
                function0.invoke();
                return unit;
            case 10:
                function0.invoke();
                return unit;
            case 11:
                // Ids 11 to 14 return the helper's result rather than Unit, so callers of these
                // ids get that value from invoke.
                return com.inmobi.media.d_2.b(function0);
            case 12:
                return b$a.a(function0);
            case 13:
                return com.weldedor.android.xmediator.core.internal.a3_2.b(function0);
            case 14:
                return com.weldedor.android.xmediator.core.internal.k0_2.c("", function0);
            case 15:
                function0.invoke();
                return unit;
            case 16:
                function0.invoke();
                return unit;
            case 17:
                Function0 function03 = function0;
                if (function03 != null) {
                    function03.invoke();
                }
                return unit;
            case 18:
                function0.invoke();
                return unit;
            case 19:
                function0.invoke();
                return unit;
            case 20:
                function0.invoke();
                return unit;
            // Catches every id not listed above, for example 21 or -1, and behaves like the plain
            // branches.
            default:
                function0.invoke();
                return unit;
        }
    }
}
