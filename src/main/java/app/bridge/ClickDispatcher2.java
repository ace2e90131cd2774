/*
 * Android click listener that passes the clicked view, along with a fixed controller and option,
 * to one of two static bs1 handlers.
 */
package app.bridge;

import android.view.View;

import yads.bs1;
import yads.la0;

public final class ClickDispatcher2 implements View.OnClickListener {
    // Selects which bs1 click handler onClick() calls.
    public final int kind;
    public final bs1 controller;
    public final la0 option;

    /**
     * kind is the last constructor parameter, even though it is the first field.
     */
    public ClickDispatcher2(bs1 controller, la0 option, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.option = option;
    }

    /**
     * kind 0 calls bs1.a; every other value, for example 1 or 7, calls bs1.b.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                bs1.a(this.controller, this.option, view);
                return;
            default:
                bs1.b(this.controller, this.option, view);
                return;
        }
    }
}
