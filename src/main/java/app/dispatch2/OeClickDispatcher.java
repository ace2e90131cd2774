/*
 * Click listener that passes the clicked view and a stored oe instance to one of two static oe
 * methods.
 */
package app.dispatch2;

import android.view.View;

import com.inmobi.media.oe;

public final class OeClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final oe target;

    public OeClickDispatcher(oe target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to a, and all other values, negatives included, go to b.
        switch (kind) {
            case 0: {
                oe.a(target, view);
                return;
            }
            default: {
                oe.b(target, view);
                return;
            }
        }
    }
}
