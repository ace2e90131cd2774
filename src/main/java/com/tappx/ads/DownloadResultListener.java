/*
 * Turns a download outcome into a final answer for the downloader's listener: the ad on success,
 * or null after logging on failure.
 */
package com.tappx.ads;

public final class DownloadResultListener implements Completable {

    public final Downloader loader;
    public final VastAd ad;

    public DownloadResultListener(Downloader loader, VastAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    public final void onResult(final boolean data) {
        final Downloader adLoader = this.loader;

        // Short-circuit order matters: verifyDownload runs only when the download flag is true,
        // and either failure sends null.
        if (!data || !Downloader.verifyDownload(adLoader, ad)) {
            Logger2.log("Could not download");
            Downloader.getListener(adLoader).onComplete(null);
            return;
        }

        Downloader.getListener(adLoader).onComplete(this.ad);
    }
}
