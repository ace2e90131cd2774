/*
 * Click action that first hides a dialog by writing false to a MutableState. It then passes the
 * stored scope and a new coroutine body bound to the ScreenController to nc.J_2.D. Id 0 uses
 * ClearDuplicatesCoroutine and any other id uses PagerScrollJob. Apart from the body type, both
 * branches pass identical arguments.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;

import screens.ScreenController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchCoroutineAction implements Function0 {
    public final int $r8$classId;
    public final nc.G_2 $scope;
    public final MutableState $showDialog;
    public final ScreenController $screen;

    public LaunchCoroutineAction(nc.G_2 scope, MutableState showDialog, ScreenController screen, int classId) {
        this.$r8$classId = classId;
        this.$scope = scope;
        this.$showDialog = showDialog;
        this.$screen = screen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        MutableState mutableState = this.$showDialog;
        ScreenController screenController = this.$screen;
        Unit unit = Unit.INSTANCE;
        nc.G_2 coroutineScope = this.$scope;
        switch (i) {
            case 0:
                // The flag is cleared before the hand-off, so the dialog is already hidden even if
                // the following call throws.
                mutableState.setValue(Boolean.FALSE);
                nc.J_2.D(coroutineScope, null, null, new ClearDuplicatesCoroutine(screenController, null), 3);
                return unit;
            // Any id other than 0 takes this branch, not only 1.
            default:
                mutableState.setValue(Boolean.FALSE);
                nc.J_2.D(coroutineScope, null, null, new PagerScrollJob(screenController, null), 3);
                return unit;
        }
    }
}
