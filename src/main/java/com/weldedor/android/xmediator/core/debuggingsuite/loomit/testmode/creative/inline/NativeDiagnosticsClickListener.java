/*
 * Sends clicks from a diagnostics dialog's views to a static NativeDiagnosticsDialog handler,
 * passing the dialog captured at construction and the clicked view.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline;

import android.app.Dialog;
import android.view.View;

public final class NativeDiagnosticsClickListener implements View.OnClickListener {
    // Selects which dialog handler the click is forwarded to.
    public final int handlerIndex;
    public final Dialog dialog;

    public NativeDiagnosticsClickListener(Dialog dialog, int i) {
        this.handlerIndex = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 calls dismissDialog; every other index calls onDismissClick.
        switch (this.handlerIndex) {
            case 0:
                NativeDiagnosticsDialog.dismissDialog(this.dialog, view);
                return;
            default:
                NativeDiagnosticsDialog.onDismissClick(this.dialog, view);
                return;
        }
    }
}
