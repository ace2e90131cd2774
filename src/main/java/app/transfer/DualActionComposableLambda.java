/*
 * Restart lambda that calls one of two composables again with the same pair of Function0
 * callbacks. Id 0 redraws CancelTransferDialog, and any other id redraws
 * SheetActions.ActionButtons. invoke receives the Composer and an Integer; the Integer is unboxed
 * and its value is thrown away. The stored $$changed mask is recomputed on every call before the
 * target runs.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import sheets.SheetActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionComposableLambda implements Function2 {
    public final int $r8$classId;
    public final Function0 $onViewDetailsClick;
    public final Function0 $onViewDetailsClick$1;
    public final int $$changed;

    public DualActionComposableLambda(Function0 onViewDetailsClick, Function0 onViewDetailsClick1, int changed, int classId) {
        this.$r8$classId = classId;
        this.$onViewDetailsClick = onViewDetailsClick;
        this.$onViewDetailsClick$1 = onViewDetailsClick1;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit of the captured mask before passing it through updateChangedFlags. For
        // example, a saved mask of 6 becomes 7 and then gets normalised; the target composable
        // receives that result.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 function0 = this.$onViewDetailsClick;
        Function0 function02 = this.$onViewDetailsClick$1;
        // Only id 0 is special; id 1 and any other value draw the action buttons.
        switch (i) {
            case 0:
                CancelTransferDialogKt.CancelTransferDialog(function0, function02, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                SheetActions.ActionButtons(function0, function02, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
