/*
 * Defers a call to one of two M0_2.a overloads, passing the stored target, callback, long, boolean
 * and hi listener in that order. The callback is kept as KeyEvent.Callback and narrowed only
 * inside run, so the selector must agree with the callback's concrete type or run throws
 * ClassCastException.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.M0_2;
import com.inmobi.media.hi;
import com.inmobi.media.xi;

public final class EventRunnable implements Runnable {

    public final KeyEvent.Callback callback;
    public final long number;
    public final boolean flag;
    public final hi listener;
    public final M0_2 target;
    // 0 passes the callback as xi, anything else as Activity
    public final int selector;

    /**
     * Parameter order differs from field order, so callers pass the target first and the selector
     * last.
     */
    public EventRunnable(M0_2 target, KeyEvent.Callback callback, long l, boolean flag, hi listener, int selector) {
        this.selector = selector;
        this.target = target;
        this.callback = callback;
        this.number = l;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                M0_2.a(this.target, (xi) this.callback, (long)this.number, this.flag, this.listener);
                return;
            default:
                M0_2.a(this.target, (Activity) this.callback, (long)this.number, this.flag, this.listener);
        }
    }
}
