/*
 * Forwards each window visibility change, as the int the framework reports, to the static dp.a
 * together with the held VisibilityTracker; there is no kind, only the single target.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import com.inmobi.media.dp;

import tracking.VisibilityTracker;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final /* synthetic */ VisibilityTracker owner;

    public /* synthetic */ WindowVisibilityListener(VisibilityTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        dp.a(this.owner, visibility);
    }
}
