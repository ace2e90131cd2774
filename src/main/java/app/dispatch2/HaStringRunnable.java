/*
 * Runs one static Ha_2 method, picked by kind, with the stored instance and name as its two
 * arguments.
 */
package app.dispatch2;

import com.inmobi.media.Ha_2;

public final class HaStringRunnable implements Runnable {
    public final int kind;
    public final Ha_2 target;
    public final String name;

    public HaStringRunnable(Ha_2 target, String name, int kind) {
        this.kind = kind;
        this.target = target;
        this.name = name;
    }

    @Override
    public final void run() {
        // The mapping runs against name order: 0 calls c, 1 calls b and any other kind calls a.
        // name is forwarded as given, null included.
        switch (kind) {
            case 0: {
                Ha_2.c(target, name);
                return;
            }
            case 1: {
                Ha_2.b(target, name);
                return;
            }
            default: {
                Ha_2.a(target, name);
                return;
            }
        }
    }
}
