/*
 * A Runnable that, when run, builds the loaded event from the adapter's request and hands it to
 * the adapter's tracker.
 */
package com.tappx.ads;

public final class DeliverResultTask implements Runnable {
    public final TappxBannerAdapter2 target;

    public DeliverResultTask(TappxBannerAdapter2 adapter) {
        this.target = adapter;
    }

    @Override
    public final void run() {
        TappxBannerAdapter2 adapter = this.target;
        adapter.getTracker().track(TappxBannerAdapter2.getRequest(adapter).createLoadedEvent());
    }
}
