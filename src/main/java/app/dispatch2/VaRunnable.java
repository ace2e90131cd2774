/*
 * Defers one of four va static methods on a stored va instance behind the Runnable interface.
 * Selectors 0, 1 and 2 call va.a, va.b and va.c; any other value calls va.e.
 */
package app.dispatch2;

import com.inmobi.media.va;

public final class VaRunnable implements Runnable {

    public final va target;
    // picks which va method run() calls
    public final int selector;

    public VaRunnable(va target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final void run() {
        switch (this.selector) {
            case 0:
                va.a(this.target);
                return;
            case 1:
                va.b(this.target);
                return;
            case 2:
                va.c(this.target);
                return;
            default:
                va.e(this.target);
        }
    }
}
