/*
 * Adapts a Kotlin one-argument function into a View click listener, with kind picking which of
 * eight static lh helpers receives the function and the clicked view.
 */
package app.dispatch2;

import android.view.View;

import com.inmobi.media.lh;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;

    public ClickDispatcher(Function1 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 6 map in order to a through g, and any other value, negative or above 6, goes
        // to h. The listener is passed unchanged.
        switch (kind) {
            case 0: lh.a((Function1) listener, view); return;
            case 1: lh.b((Function1) listener, view); return;
            case 2: lh.c((Function1) listener, view); return;
            case 3: lh.d((Function1) listener, view); return;
            case 4: lh.e((Function1) listener, view); return;
            case 5: lh.f((Function1) listener, view); return;
            case 6: lh.g((Function1) listener, view); return;
            default: lh.h((Function1) listener, view); return;
        }
    }
}
