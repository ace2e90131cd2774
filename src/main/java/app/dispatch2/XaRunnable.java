/*
 * Defers one of three xa_2 static methods on a stored xa_2 instance behind the Runnable interface.
 * Selector 0 calls xa_2.b, 1 calls xa_2.c, and any other value calls xa_2.a.
 */
package app.dispatch2;

import com.inmobi.media.xa_2;

public final class XaRunnable implements Runnable {

    public final xa_2 target;
    // picks which xa_2 method run() calls
    public final int selector;

    public XaRunnable(xa_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final void run() {
        switch (this.selector) {
            case 0:
                xa_2.b(this.target);
                return;
            case 1:
                xa_2.c(this.target);
                return;
            default:
                xa_2.a(this.target);
        }
    }
}
