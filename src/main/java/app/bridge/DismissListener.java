/*
 * Dialog dismiss listener that hands the dismissed DialogInterface and a stored zb_2 callback to a
 * static helper chosen by kind.
 */
package app.bridge;

import android.content.DialogInterface;

import yads.gi0;
import yads.yb_2;
import yads.zb_2;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final zb_2 callback;

    public DismissListener(zb_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        zb_2 callback = this.callback;
        // kind 0 goes to gi0.a and any other value to yb_2.a; the callback is passed on as stored,
        // with no null check.
        switch (kind) {
            case 0:
                gi0.a(callback, dialogInterface);
                return;
            default:
                yb_2.a(callback, dialogInterface);
                return;
        }
    }
}
