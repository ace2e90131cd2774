/*
 * Binds an adapter and a row position to a click listener. A tap on that row's view is handed to
 * the adapter's static click handler together with the position.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworksListAdapter;

// Shared item click listener; kind selects which adapter type handles it.
public final class EventViewerAdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseAdapter adapter;
    /**
     * Captured at construction, so it is the row position at the time the listener was created.
     */
    public final int position;

    public EventViewerAdapterClickListener(BaseAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 needs an EventViewerAdapter and any other kind a NetworksListAdapter. A wrong
        // pairing throws ClassCastException on click.
        switch (kind) {
            case 0:
                EventViewerAdapter.handleItemClick((EventViewerAdapter) this.adapter, this.position, v);
                return;
            default:
                NetworksListAdapter.handleItemClick((NetworksListAdapter) this.adapter, this.position, v);
                return;
        }
    }
}
