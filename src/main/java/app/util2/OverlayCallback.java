/*
 * Listener for overlay lifecycle events: affordance start and end, deep-link start, and shown,
 * dismissed or error results.
 */
package app.util2;

import android.os.Bundle;

public interface OverlayCallback {
    public void onAffordanceStarted();

    public void onAffordanceEnded();

    public void onDeepLinkStarted();

    public void onError(Bundle bundle);

    public void onShown(Bundle bundle);

    public void onDismissed(Bundle bundle);
}
