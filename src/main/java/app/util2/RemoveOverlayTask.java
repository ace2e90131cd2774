/*
 * Removes one key's entry from the session client's overlay map when run.
 */
package app.util2;

public final class RemoveOverlayTask
implements Runnable {
    public final HsdpSession session;
    public final String key;

    public RemoveOverlayTask(HsdpSession session, String key) {
        this.session = session;
        this.key = key;
    }

    @Override
    public final void run() {
        this.session.client.overlays.remove(this.key);
    }
}
