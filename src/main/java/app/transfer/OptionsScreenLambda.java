/*
 * Recomposition lambda tied to a ConfirmPinStep. Id 0 redraws Content and any other id redraws
 * BottomBarContent. Each call gets the Composer from invoke and flags rebuilt from the captured
 * $$changed mask. The Integer argument is unboxed and then dropped.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionsScreenLambda implements Function2 {
    public final int $r8$classId;
    public final ConfirmPinStep this$0;
    public final int $$changed;

    public OptionsScreenLambda(ConfirmPinStep confirmPinStep, int changed, int classId) {
        this.$r8$classId = classId;
        this.this$0 = confirmPinStep;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is set before normalising, for example 2 becomes 3, so the captured mask
        // itself is never changed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ConfirmPinStep confirmPinStep = this.this$0;
        switch (i) {
            case 0:
                confirmPinStep.Content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Id 1 and every value other than 0 land here.
            default:
                confirmPinStep.BottomBarContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
