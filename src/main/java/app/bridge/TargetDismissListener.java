/*
 * Dialog dismiss listener that forwards the dismissed dialog and a stored target to one of three
 * static handlers, casting target to the type that handler expects.
 */
package app.bridge;

import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.w_2;

import yads.pi0;
import yads.ug0;

public final class TargetDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public TargetDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // kind 0 needs a pi0 target, 1 an ug0 and any other value a w_2; a target of the wrong
        // type throws ClassCastException on dismiss.
        switch (this.kind) {
            case 0:
                pi0.a((pi0) this.target, dialogInterface);
                return;
            case 1:
                ug0.a((ug0) this.target, dialogInterface);
                return;
            default:
                w_2.a((w_2) this.target, dialogInterface);
                return;
        }
    }
}
