/*
 * Looks up one overlay by id in the owner's map and dismisses it with the stored reason.
 */
package app.util2;

public final class OverlayDismissTask
implements Runnable {
    public final HsdpClient owner;
    public final String overlayId;
    public final int reason;
    public final Runnable onSuccess;

    public OverlayDismissTask(HsdpClient owner, String overlayId, int reason, Runnable onSuccess) {
        this.owner = owner;
        this.overlayId = overlayId;
        this.reason = reason;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void run() {
        OverlayState overlayState = (OverlayState)this.owner.overlays.get(this.overlayId);
        // onSuccess runs only when the overlay exists, dismiss returns true and an action was
        // given. This task leaves the entry in the map either way.
        if (overlayState != null && overlayState.dismiss(this.reason) && this.onSuccess != null) {
            this.onSuccess.run();
        }
    }
}
