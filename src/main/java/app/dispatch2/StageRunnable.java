/*
 * Wraps a zero-argument action on an e2_2 target as a Runnable, choosing among five static e2_2
 * methods by kind.
 */
package app.dispatch2;

import com.inmobi.media.e2_2;

public final class StageRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ e2_2 target;

    public /* synthetic */ StageRunnable(e2_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The mapping is 0 to d, 1 to b, 2 to a, 3 to c, and anything else to f; this switch never
        // reaches e2_2.e.
        switch (this.kind) {
            case 0:
                e2_2.d(this.target);
                break;
            case 1:
                e2_2.b(this.target);
                break;
            case 2:
                e2_2.a(this.target);
                break;
            case 3:
                e2_2.c(this.target);
                break;
            default:
                e2_2.f(this.target);
                break;
        }
    }
}
