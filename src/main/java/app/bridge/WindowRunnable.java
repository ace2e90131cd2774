/*
 * A Runnable with two fixed shapes: the u21 constructor sets mode 0, the Vungle-util constructor
 * sets mode 1, and run dispatches on that mode. The fields are untyped so both shapes can share
 * them. Each run branch casts them back to the types its constructor took.
 */
package app.bridge;

import android.graphics.Rect;
import android.view.Window;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import yads.q31;
import yads.u21;

public final class WindowRunnable implements Runnable {

    /**
     * Set only by the two constructors, which assign 0 or 1, so no other value can occur.
     */
    public final int mode;
    /**
     * Together with y, passed unchanged as the two int arguments of either call.
     */
    public final int x;
    public final int y;
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final Object callback;

    public WindowRunnable(int x, int y, com.vungle.ads.internal.util.j target, Window argument, Rect extra, Function1 callback) {
        this.mode = 1;
        this.x = x;
        this.y = y;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    // These casts match the second constructor's HashMap and q31 parameters, so
                    // they cannot fail for an object built by it.
                    HashMap map = (HashMap) this.extra;
                    q31 listener = (q31) this.callback;
                    u21.a((u21) target, (String) argument, x, y, map, listener);
                    return;
                }
            default:
                {
                    // These casts match the first constructor's Rect and Function1 parameters.
                    Rect rect = (Rect) this.extra;
                    Function1 onResult = (Function1) this.callback;
                    // The argument order differs from the mode 0 call: here the two ints come
                    // first.
                    com.vungle.ads.internal.util.g.a(x, y, (com.vungle.ads.internal.util.j) target, (Window) argument,
                            rect, onResult);
                    return;
                }
        }
    }

    public WindowRunnable(u21 target, String argument, int x, int y, HashMap extra, q31 callback) {
        this.mode = 0;
        this.target = target;
        this.argument = argument;
        this.x = x;
        this.y = y;
        this.extra = extra;
        this.callback = callback;
    }
}
