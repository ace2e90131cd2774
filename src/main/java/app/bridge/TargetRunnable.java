/*
 * Runnable that calls one no-argument method on a stored ik2 when run: g for kind 0, e for kind 1,
 * and f for any other value.
 */
package app.bridge;

import yads.ik2;

public final class TargetRunnable implements Runnable {
    public final int kind;
    public final ik2 target;

    public TargetRunnable(ik2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.g();
                return;
            case 1:
                target.e();
                return;
            default:
                target.f();
                return;
        }
    }
}
