/*
 * Binds a pe2 session to one of nine static xn0 handlers, a through i. On invoke it passes the
 * session together with the argument cast to we2.
 */
package app.bridge;

import yads.of1;
import yads.pe2;
import yads.we2;
import yads.xn0;

public final class SessionEventCallback implements of1 {
    // Selects which xn0 handler invoke() forwards to.
    public final int kind;
    public final pe2 session;

    public SessionEventCallback(pe2 session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    /**
     * Kinds 0 to 7 map in order to xn0.a through xn0.h, and any other kind, such as 8 or 12, calls
     * xn0.i. The argument must be a we2, or the cast throws ClassCastException.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0:
                xn0.a(this.session, (we2) o);
                return;
            case 1:
                xn0.b(this.session, (we2) o);
                return;
            case 2:
                xn0.c(this.session, (we2) o);
                return;
            case 3:
                xn0.d(this.session, (we2) o);
                return;
            case 4:
                xn0.e(this.session, (we2) o);
                return;
            case 5:
                xn0.f(this.session, (we2) o);
                return;
            case 6:
                xn0.g(this.session, (we2) o);
                return;
            case 7:
                xn0.h(this.session, (we2) o);
                return;
            default:
                xn0.i(this.session, (we2) o);
                return;
        }
    }
}
