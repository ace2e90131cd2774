/*
 * of1 consumer that forwards each received object, cast to we2, to one of two static xn0 methods
 * together with a stored pe2 and int; kind picks the method.
 */
package app.bridge;

import yads.of1;
import yads.pe2;
import yads.we2;
import yads.xn0;

public final class ConsumerAdapter implements of1 {
    public final int arg;
    public final int kind;
    public final pe2 target;

    public ConsumerAdapter(pe2 session, int arg, int kind) {
        this.kind = kind;
        this.target = session;
        this.arg = arg;
    }

    @Override
    public final void invoke(Object param) {
        int kind = this.kind;
        int arg = this.arg;
        pe2 target = this.target;
        // 0 selects xn0.a; every other kind, negatives included, falls to xn0.b, and a param that
        // is not a we2 fails the cast.
        switch (kind) {
            case 0:
                xn0.a(target, arg, (we2) param);
                return;
            default:
                xn0.b(target, arg, (we2) param);
                return;
        }
    }
}
