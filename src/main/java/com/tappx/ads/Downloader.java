/*
 * Prepares a video ad in two steps on a cached thread pool that all instances share. A
 * VastWrapperParser builds the VastAd from the offer's name, then download fetches the URL given
 * by the ad id into DiskCache. The result goes to a DownloadResultListener, and completion, set by
 * each load, posts the outcome to the main looper.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns a video offer into a playable {@link VastAd}: parses its VAST document (following
 * wrappers), then downloads the chosen media file into the disk cache. The listener hears the ad,
 * or null on failure, on the main thread.
 */
public class Downloader {

    public interface LoadListener2 {
        void onLoaded(VastAd ad);
    }

    /**
     * One download's end, as {@link DownloadResultListener} reports it.
     */
    public interface Completion {
        void onComplete(VastAd ad);
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Completion completion;

    public static Completion getListener(Downloader downloader) {
        return downloader.completion;
    }

    /**
     * The media is in the cache: the ad is pointed at its file.
     */
    public static boolean verifyDownload(Downloader downloader, VastAd ad) {
        // Looks the file up by ad id, the same key that download caches under.
        String path = DiskCache.getCachedPath(ad.getAdId());
        if (path == null) {
            return false;
        }
        // The cached path goes into the ad through setClickTrackingUrl, and the ad is then marked
        // ready.
        ad.setClickTrackingUrl(path);
        ad.setReady(true);
        return true;
    }

    public void load(TrackingOffer offer, LoadListener2 listener, Context context) {
        Context appContext = context.getApplicationContext();
        // Set before the work starts, so both the null path below and DownloadResultListener
        // (through getListener) report on the main thread.
        completion = ad -> handler.post(() -> listener.onLoaded(ad));
        executor.execute(() -> {
            ScreenInfo screen = new ScreenInfo(appContext);
            VastWrapperParser parser = new VastWrapperParser(appContext, screen, new MediaTypeFilter(appContext, screen));
            // A null ad means parsing gave nothing usable; the listener then gets null and no
            // download happens.
            VastAd ad = parser.parseVast(offer.getName(), new ArrayList());
            if (ad == null) {
                completion.onComplete(null);
                return;
            }
            new DownloadResultListener(this, ad).onResult(download(ad.getAdId()));
        });
    }

    /**
     * An already cached file is not fetched again.
     */
    private boolean download(String url) {
        if (DiskCache.isCached(url)) {
            return true;
        }
        HttpURLConnection connection = null;
        try {
            connection = ConnectionFactory.openConnection(url);
            // Any code outside 2xx fails: 302 / 100 gives 3, so this returns false.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                return DiskCache.putCached(url, in);
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
