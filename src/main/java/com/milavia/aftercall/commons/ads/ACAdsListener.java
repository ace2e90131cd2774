/*
 * Callback contract for ad lifecycle events: impression, open, press, close, and load completion,
 * exception or failure.
 */
package com.milavia.aftercall.commons.ads;

public interface ACAdsListener {

    void onAdImpression();

    void onAdOpened();

    void onAdPressed();

    void onAdsClosed();

    void onAdsLoadCompleted();

    void onAdsLoadException();

    void onAdsLoadFailed();

    /**
     * Static default bodies that take the listener as an argument. All of them do nothing except
     * onAdsLoadFailed.
     */
    final class DefaultImpls {
        public static void onAdImpression(ACAdsListener listener) {
        }

        public static void onAdOpened(ACAdsListener listener) {
        }

        public static void onAdPressed(ACAdsListener listener) {
        }

        public static void onAdsClosed(ACAdsListener listener) {
        }

        public static void onAdsLoadCompleted(ACAdsListener listener) {
        }

        public static void onAdsLoadException(ACAdsListener listener) {
        }

        public static void onAdsLoadFailed(ACAdsListener listener) {
            // A failed load is reported as a close, so a listener that handles only closing still
            // reacts to failure.
            listener.onAdsClosed();
        }
    }
}
