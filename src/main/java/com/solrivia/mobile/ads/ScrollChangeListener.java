/*
 * Adapts a view-tree scroll notification to one of two static handlers, chosen by kind.
 */
package com.solrivia.mobile.ads;

import android.view.ViewTreeObserver;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    public final Object owner;
    public final int kind;

    public ScrollChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        // Only kind 0 casts owner to BaseMraidJsInterface and calls onViewScrolled. Every non-zero
        // kind casts owner to the other library's view type, so owner must match kind.
        if (kind != 0) {
            com.vungle.ads.internal.ui.view.d_2.b((com.vungle.ads.internal.ui.view.d_2) owner);
        } else {
            BaseMraidJsInterface.onViewScrolled((BaseMraidJsInterface) owner);
        }
    }
}
