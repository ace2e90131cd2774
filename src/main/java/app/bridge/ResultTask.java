/*
 * Runnable that passes a stored cb0 result to an ak target, through c when kind is 0 and through d
 * for any other value.
 */
package app.bridge;

import yads.ak;
import yads.cb0;

public final class ResultTask implements Runnable {
    // Selects which ak method run() calls.
    public final int kind;
    public final ak target;
    public final cb0 result;

    /**
     * Both branches call an instance method on target, so a null target throws
     * NullPointerException when run.
     */
    public ResultTask(ak target, cb0 result, int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.c(this.result);
                return;
            default:
                this.target.d(this.result);
                return;
        }
    }
}
