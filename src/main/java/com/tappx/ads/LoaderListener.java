/*
 * Sits between a load request and an AdLoader2 listener, writing each outcome to the loader's
 * result store before passing it on.
 */
package com.tappx.ads;

/**
 * Records the load result on the loader and forwards it to the wrapped listener.
 */
public final class LoaderListener implements LoadRequest.Callback {

    public final AdLoader2 loader;
    public final AdLoader2.LoadListener listener;

    public LoaderListener(AdLoader2 loader, AdLoader2.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public final void onLoaded(String urlConfig, String mainUrl) {
        final AdLoader2 loader = this.loader;
        // The result is recorded before forwarding, so the wrapped listener already sees the
        // stored success and its config.
        AdLoader2.getResultStore(loader).record(Boolean.TRUE, urlConfig);
        final AdLoader2.LoadListener listener = this.listener;
        listener.onLoaded(urlConfig, mainUrl);
    }

    @Override
    public final void onError() {
        final AdLoader2 loader = this.loader;
        // A failure is stored as FALSE with no config.
        AdLoader2.getResultStore(loader).record(Boolean.FALSE, null);
        final AdLoader2.LoadListener listener = this.listener;
        listener.onError();
    }

    @Override
    public final void onCancel() {
        // A cancellation is forwarded without touching the result store, so the previously stored
        // result stays.
        final AdLoader2.LoadListener listener = this.listener;
        listener.onCancel();
    }
}
