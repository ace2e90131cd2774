/*
 * Hands each view that an AbsListView moves to its scrap heap to the recycle hook of one of three
 * screens. This lets one listener class serve the event viewer, its detail screen and in-app
 * network testing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation;

import android.view.View;
import android.widget.AbsListView;

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity;

// Shared recycler listener; kind selects which screen handles the view.
public final class EventViewerRecyclerListener implements AbsListView.RecyclerListener {
    public final int kind;

    public EventViewerRecyclerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        // Kinds 0 and 1 are explicit; any other value reaches InAppNetworkTestingActivity.
        switch (kind) {
            case 0:
                EventViewerActivity.onViewRecycled(view);
                return;
            case 1:
                EventViewerDetailActivity.onViewRecycled(view);
                return;
            default:
                InAppNetworkTestingActivity.onViewRecycled(view);
                return;
        }
    }
}
