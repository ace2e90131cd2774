/*
 * Packages a no-argument call on a cl target as a Runnable: kind picks cl.b for 0, cl.c for 1 or
 * cl.a for any other value, and because both fields are final the choice is fixed at construction.
 */
package app.dispatch2;

import com.inmobi.media.cl;

public final class ControllerRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ cl target;

    public /* synthetic */ ControllerRunnable(cl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                cl.b(this.target);
                return;
            case 1:
                cl.c(this.target);
                return;
            default:
                cl.a(this.target);
                return;
        }
    }
}
