/*
 * Runs one of two transfer actions when invoked. Which constructor builds the object fixes kind.
 * kind 0 clears the duplicate selector and hands a new ChooseTransferTypeCoroutine to nc.J_2.D
 * with the stored scope. kind 1 hands a StartTransferCoroutine there instead. Either path returns
 * Unit.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import billing.PresenterState;
import calendar2.TaskState;
import paging.ScreenController;

public final class ActionRunnable implements Function0 {

    public final int kind;
   public final PresenterState viewModel;

    public final CoroutineScope scope;

    public final ScreenController action;



    public ActionRunnable(final PresenterState viewModel, final CoroutineScope scope, final ScreenController action) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.scope = scope;
        this.action = action;
    }

    /**
     * Same fields as the first constructor with scope and viewModel swapped; that parameter order
     * alone selects kind 1.
     */
    public ActionRunnable(final CoroutineScope scope, final PresenterState viewModel, final ScreenController action) {
        this.kind = 1;
        this.scope = scope;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        // Only the two constructors set kind, so it is 0 or 1 and anything but 0 takes the start
        // path; for kind 0, clearAll runs before the coroutine is handed off.
        if (kind == 0) {
            ((TaskState)this.viewModel.duplicateSelector).clearAll();
            nc.J_2.D(this.scope,  null,  null, new ChooseTransferTypeCoroutine(this.action, null), 3);
            return Unit.INSTANCE;
        }
        nc.J_2.D(this.scope,  null,  null, new StartTransferCoroutine(this.viewModel, this.action, null), 3);
        return Unit.INSTANCE;
    }
}
