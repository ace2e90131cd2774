/*
 * Runnable that resets the given OverlayController's state holder each time it runs.
 */
package app.util2;

public final class HostCloseTask
implements Runnable {
    public final OverlayController host;

    public HostCloseTask(OverlayController overlayController) {
        this.host = overlayController;
    }

    @Override
    public final void run() {
        this.host.stateHolder.reset();
    }
}
