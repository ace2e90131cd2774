/*
 * Runs one of three static Ha_2 methods on a stored instance: kind 0 calls b, kind 1 calls c and
 * any other kind calls a.
 */
package app.dispatch2;

import com.inmobi.media.Ha_2;

public final class HaRunnable implements Runnable {
    public final int kind;
    public final Ha_2 target;

    public HaRunnable(Ha_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The default branch also catches negative or out-of-range kinds, so a mistaken kind still
        // runs a instead of failing.
        switch (kind) {
            case 0: {
                Ha_2.b(target);
                return;
            }
            case 1: {
                Ha_2.c(target);
                return;
            }
            default: {
                Ha_2.a(target);
                return;
            }
        }
    }
}
