/*
 * Dismiss action that calls cancel and then disconnect on the TransferViewModel and, when callback
 * is not null, passes a new HomeScreen to callback.g. The two kinds differ only in whether the
 * HomeScreen step runs first or last.
 */
package app.transfer;

import app.billing.TransferViewModel;
import app.elvizo.presentation.HomeScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissCallbackAction implements Function0 {

    public final int kind;
    public final D.d_2 callback;
    public final TransferViewModel model;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0 hands over the HomeScreen before cancelling and disconnecting. A null
                // callback skips only that step; the view model calls still run.
                D.d_2 navigator = callback;
                if (navigator != null) {
                    navigator.g(new HomeScreen());
                }
                model.cancel();
                model.disconnect();
                return Unit.INSTANCE;
            }
            default: {
                model.cancel();
                model.disconnect();
                D.d_2 navigator = callback;
                if (navigator != null) {
                    navigator.g(new HomeScreen());
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The two constructors differ only in parameter order: callback first gives kind 0, model
     * first gives kind 1.
     */
    public DismissCallbackAction(D.d_2 callback, TransferViewModel model) {
        kind = 0;
        this.callback = callback;
        this.model = model;
    }

    public DismissCallbackAction(TransferViewModel model, D.d_2 callback) {
        kind = 1;
        this.model = model;
        this.callback = callback;
    }
}
