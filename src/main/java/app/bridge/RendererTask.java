/*
 * Runnable that performs one of four static el operations on a fixed renderer. kind 0 calls el.c,
 * 1 calls el.b, 2 calls el.a, and any other value calls el.d.
 */
package app.bridge;

import yads.el;

public final class RendererTask implements Runnable {
    // Selects which el action run() performs.
    public final int kind;
    public final el renderer;

    public RendererTask(el renderer, int kind) {
        this.kind = kind;
        this.renderer = renderer;
    }

    /**
     * Values below 0 or above 3 also reach el.d, so an unexpected kind still runs an operation.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                el.c(this.renderer);
                return;
            case 1:
                el.b(this.renderer);
                return;
            case 2:
                el.a(this.renderer);
                return;
            default:
                el.d(this.renderer);
                return;
        }
    }
}
