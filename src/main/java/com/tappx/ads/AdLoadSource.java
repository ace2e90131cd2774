/*
 * Contract for an ad that has finished loading: show puts it on screen, and release lets it go.
 */
package com.tappx.ads;

/**
 * A loaded ad waiting to be shown.
 */
public interface AdLoadSource {
    void show();

    void release();
}
