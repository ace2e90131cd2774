/*
 * Adds volume control and a tracking event listener to VideoMediaListener.
 */
package com.tappx.ads;

public interface VideoPlayer extends VideoMediaListener {

    void setVolume(float volume);

    void setEventListener(TrackingEvent listener);

}
