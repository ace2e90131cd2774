/*
 * Runnable that performs one of three static xk2 operations on a fixed loader. kind 0 calls xk2.c,
 * kind 1 calls xk2.a, and any other value calls xk2.b.
 */
package app.bridge;

import yads.xk2;

public final class LoaderTask implements Runnable {
    // Selects which xk2 action run() performs.
    public final int kind;
    public final xk2 loader;

    public LoaderTask(xk2 loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                xk2.c(this.loader);
                return;
            case 1:
                xk2.a(this.loader);
                return;
            default:
                xk2.b(this.loader);
                return;
        }
    }
}
