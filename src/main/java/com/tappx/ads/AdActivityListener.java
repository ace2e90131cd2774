package com.tappx.ads;

/**
 * Interface for {@code AdActivity} events.
 */
public interface AdActivityListener {

    /**
     * Callback interface for {@code AdActivity} events.
     */
    interface Callbacks {

        /**
         * Events that the displaying activity reports back to the object that launched it.
         */
        void onShown();

        void onClicked();

        void onClosed();

        void onFailed();

        void onLoaded();

        void onRewarded();

    }

}
