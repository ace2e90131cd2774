/*
 * Turns adapter show callbacks into ShowResult values and sends each one to two places on the same
 * BannerAdapterWrapper: its current showListener, through ShowListenerDispatcher, and its
 * pendingShowEvents list. Clicked, Dismissed and Showed reuse shared singletons. FailedToShow and
 * Shown are built fresh so they can carry the error or the impression info. Every handler
 * dispatches first and records second, and reads the wrapper's fields when the event arrives
 * rather than at construction.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;

/**
 * Passes every show event to the wrapper's listener, if any, and records it in the wrapper.
 */
public final class AdapterShowEventForwarder implements AdapterShowListener {
    /**
     * Shared with the wrapper's own code, so a showListener it sets or replaces takes effect on
     * the next event.
     */
    public final BannerAdapterWrapper target;

    public AdapterShowEventForwarder(BannerAdapterWrapper wrapper) {
        this.target = wrapper;
    }

    @Override
    public final void onClicked() {
        BannerAdapterWrapper wrapper = target;
        ShowResult.Clicked event = ShowResult.Clicked.INSTANCE;
        AdapterShowListener listener = wrapper.showListener;
        if (listener != null) {
            ShowListenerDispatcher.INSTANCE.dispatchShowResult(listener, event);
        }
        // The event is appended even after a successful dispatch, so the list holds every event in
        // arrival order, not only those no listener saw.
        wrapper.pendingShowEvents.add(event);
    }

    @Override
    public final void onDismissed() {
        BannerAdapterWrapper wrapper = target;
        ShowResult.Dismissed event = ShowResult.Dismissed.INSTANCE;
        AdapterShowListener listener = wrapper.showListener;
        if (listener != null) {
            ShowListenerDispatcher.INSTANCE.dispatchShowResult(listener, event);
        }
        wrapper.pendingShowEvents.add(event);
    }

    @Override
    public final void onFailedToShow(AdapterShowError error) {
        BannerAdapterWrapper wrapper = target;
        ShowResult.FailedToShow event = new ShowResult.FailedToShow(error);
        AdapterShowListener listener = wrapper.showListener;
        if (listener != null) {
            ShowListenerDispatcher.INSTANCE.dispatchShowResult(listener, event);
        }
        wrapper.pendingShowEvents.add(event);
    }

    @Override
    public final void onNetworkImpression() {
        BannerAdapterWrapper wrapper = target;
        // The no-argument impression callback yields a Shown with null info, so consumers of Shown
        // must accept a missing impression.
        ShowResult.Shown event = new ShowResult.Shown(null);
        AdapterShowListener listener = wrapper.showListener;
        if (listener != null) {
            ShowListenerDispatcher.INSTANCE.dispatchShowResult(listener, event);
        }
        wrapper.pendingShowEvents.add(event);
    }

    @Override
    public final void onShowed() {
        BannerAdapterWrapper wrapper = target;
        ShowResult.Showed event = ShowResult.Showed.INSTANCE;
        AdapterShowListener listener = wrapper.showListener;
        if (listener != null) {
            ShowListenerDispatcher.INSTANCE.dispatchShowResult(listener, event);
        }
        wrapper.pendingShowEvents.add(event);
    }

    @Override
    public final void onNetworkImpression(AdapterImpressionInfo impressionInfo) {
        BannerAdapterWrapper wrapper = target;
        ShowResult.Shown event = new ShowResult.Shown(impressionInfo);
        AdapterShowListener listener = wrapper.showListener;
        if (listener != null) {
            ShowListenerDispatcher.INSTANCE.dispatchShowResult(listener, event);
        }
        wrapper.pendingShowEvents.add(event);
    }
}
