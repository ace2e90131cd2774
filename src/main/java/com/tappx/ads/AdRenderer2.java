package com.tappx.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Renders an ad and exposes its view.
 */
public interface AdRenderer2 {

    /**
     * Retrieve the View of the rendered ad
     *
     * @return The view of the ad
     */
    View getView();

    /**
     * Render the ad
     */
    void loadAd();

    /**
     * Destroy the view
     */
    void destroy();

    /**
     * Register a listener for rendering events together with a callback runnable
     *
     * @param adListener Listener of rendering events
     * @param loadRunnable Runnable passed along with the listener
     */
    void addCallback(AdListener2 adListener, Runnable loadRunnable);

    /**
     * Forwards a named event with the percentage seen, the duration and extra attributes.
     */
    void dispatchEvent(String event, int percentageSeen, int duration, Bundle attributes);

    abstract class AdRendererFactory {
        /**
         * Create the renderer, or an empty one if it cannot be created
         *
         * @param context Use to load the view
         * @return instance of the renderer
         */
        public static AdRenderer2 create(Context context) {
            // Any Throwable thrown while building the renderer, including Errors, is swallowed.
            // Callers then get an EmptyAdRenderer instead of an exception.
            try {

                ServiceLocator2 serviceLocator = ServiceLocator2.getInstance(context);

                return new HtmlAdRenderer(
                        context,
                        serviceLocator.getSessionManager().a());

            } catch (Throwable e) {
            }

            return new EmptyAdRenderer();
        }
    }
}
