/*
 * Runs one of two callbacks each time the observed view tree finishes a global layout pass. Owner,
 * first and second are untyped and cast inside onGlobalLayout, so their meaning follows the
 * selector. With 0 they are an xi, a byte array and WatermarkData; otherwise they are an f1_2, a
 * View and a FrameLayout. Nothing here unregisters the listener, so it fires on every pass while
 * it is registered.
 */
package app.dispatch2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.applovin.impl.f1_2;
import com.inmobi.ads.WatermarkData;
import com.inmobi.media.xi;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object first;
    public final Object second;
    public final Object owner;
    // picks which owner type handles the layout pass
    public final int selector;

    public LayoutListener(Object owner, int selector, Object first, Object second) {
        this.selector = selector;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.selector) {
            case 0:
                xi.a((xi) this.owner, (byte[]) this.first, (WatermarkData) this.second);
                return;
            default:
                f1_2.h((f1_2) this.owner, (View) this.first, (FrameLayout) this.second);
        }
    }
}
