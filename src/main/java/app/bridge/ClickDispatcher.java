/*
 * Click listener that forwards each click, with the clicked view, to one of two static r1_2
 * methods on the stored instance.
 */
package app.bridge;

import android.view.View;

import yads.r1_2;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final r1_2 viewbility;

    public ClickDispatcher(r1_2 viewbility, int kind) {
        this.kind = kind;
        this.viewbility = viewbility;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls r1_2.a; any other value calls r1_2.b.
        switch (this.kind) {
            case 0:
                r1_2.a(this.viewbility, view);
                return;
            default:
                r1_2.b(this.viewbility, view);
                return;
        }
    }
}
