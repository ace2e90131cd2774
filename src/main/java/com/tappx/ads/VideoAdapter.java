package com.tappx.ads;

import android.content.Context;

/**
 * Adapter for video ads.
 */
public final class VideoAdapter extends AdAdapter {

    /**
     * Factory capable of instantiating {@link VideoAdapter} adapters.
     */
    public static final class Factory implements AdAdapter.Factory {

        private final AdContext parentContext;

        /**
         * Creates a factory capable of instantiating {@link VideoAdapter} objects
         * for the video ads retrieved from the SDK.
         *
         * @param parentContext The context passed to the adapters created by this factory.
         */
        public Factory(AdContext parentContext) {
            this.parentContext = parentContext;
        }

        @Override
        public AdAdapter create() {
            return new VideoAdapter(parentContext);
        }


        @Override
        public boolean supports(Ad ad) {
            // Supports only AdResponse ads; getDelay and load cast to it without a check.
            return ad instanceof AdResponse;
        }
    }

    // ----- ATTRIBUTES ------ //

    // Video Ad
    private AdViewController2 videoPlayer;

    // ----- CONSTRUCTOR ------ //

    public VideoAdapter(AdContext context) {
        super(context);
    }

    // ----- INHERITED ATTRIBUTE ACCESSORS ------ //

    @Override
    public long getDelay(Ad ad) {
        AdResponse vast = (AdResponse) ad;
        return getVideoTimeout(vast);
    }

    @Override
    public void load(Context context, AdAdapter.AdListener2 listener, Ad ad) {
        loadVideo(context, listener, (AdResponse) ad);
    }

    @Override
    public void destroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }

        videoPlayer = null;
    }

    // ----- EXTERNAL ATTRIBUTE ACCESSORS ------ //

    public void loadVideo(Context context, AdAdapter.AdListener2 listener, AdResponse video) {
        // Ad options are copied to the shared context before the player is created.
        getAdContext().setAdOptions(video.getAdOptions());

        videoPlayer = new AdViewController2(context);
        videoPlayer.load(video, listener);
    }

    // ------ INTERNAL METHODS ------ //

    /**
     * Computes the timeout for the video, taking the VAST timeout and the previously set standard
     * timeout into consideration.
     *
     * @param vast The video containing the timeout for this unit, if available.
     */
    public long getVideoTimeout(AdResponse vast) {
        int vastTimeout = vast.getTimeout();
        // A positive VAST timeout wins; zero or negative falls back to the default delay. Example:
        // 0 gives the base delay.
        return vastTimeout > 0 ? vastTimeout : super.getDelay(vast);
    }
}
