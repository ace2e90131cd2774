/*
 * Dismisses every overlay in the owner's map with reason 4, removes each one, then logs that the
 * map is empty.
 */
package app.util2;

import android.util.Log;

import java.util.Iterator;

public final class OverlayClearTask
implements Runnable {
    public final HsdpClient owner;

    public OverlayClearTask(HsdpClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Iterator iterator = this.owner.overlays.values().iterator();
        while (iterator.hasNext()) {
            OverlayState overlayState = (OverlayState)iterator.next();
            overlayState.dismiss(4);
            // Removal goes through the iterator, so each overlay is dismissed before it leaves the
            // map during the same loop.
            iterator.remove();
        }
        Log.d("HsdpClientImpl", "HSDP overlays: empty");
    }
}
