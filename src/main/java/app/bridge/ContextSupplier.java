/*
 * i53 supplier that returns a value computed from a stored Context by one of five static pn0
 * methods, chosen by kind on every get call.
 */
package app.bridge;

import android.content.Context;

import yads.i53;
import yads.pn0;

public final class ContextSupplier implements i53 {
    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Context context = this.context;
        // Kinds 0 to 3 map to e, a, b and c; any other kind uses d, and nothing is cached, so each
        // get repeats the call.
        switch (kind) {
            case 0:
                return pn0.e(context);
            case 1:
                return pn0.a(context);
            case 2:
                return pn0.b(context);
            case 3:
                return pn0.c(context);
            default:
                return pn0.d(context);
        }
    }
}
