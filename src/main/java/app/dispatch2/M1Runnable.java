/*
 * Runnable over a m1_2 instance: kind 0 runs the static c, and every other kind runs b.
 */
package app.dispatch2;

import com.inmobi.media.m1_2;

public final class M1Runnable implements Runnable {
    public final int kind;
    public final m1_2 target;

    public M1Runnable(m1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: m1_2.c(target); return;
            default: m1_2.b(target); return;
        }
    }
}
