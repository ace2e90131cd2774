/*
 * Runnable that delivers a stored exception to an ak target, through c when kind is 0 and through
 * d for any other value.
 */
package app.bridge;

import yads.ak;

public final class ExceptionTask implements Runnable {
    // Selects which ak method run() calls.
    public final int kind;
    public final ak target;
    public final Exception error;

    /**
     * Both branches call an instance method on target, so a null target makes run() throw
     * NullPointerException.
     */
    public ExceptionTask(ak target, Exception error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.c(this.error);
                return;
            default:
                this.target.d(this.error);
                return;
        }
    }
}
