/*
 * Forwards window focus changes to one of two owners: kind 0 casts target to a VisibilityTracker
 * and calls bp.a, and any other kind casts it to a BaseMraidJsInterface and calls its static d.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import com.solrivia.mobile.ads.BaseMraidJsInterface;
import com.inmobi.media.bp;

import tracking.VisibilityTracker;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final /* synthetic */ int kind;
    /**
     * Stored untyped so one listener class can serve both owners; the cast in onWindowFocusChanged
     * relies on kind matching the object's type.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ WindowFocusListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        switch (this.kind) {
            case 0:
                bp.a((VisibilityTracker)this.target, hasFocus);
                break;
            default:
                BaseMraidJsInterface.d((BaseMraidJsInterface)this.target, hasFocus);
                break;
        }
    }
}
