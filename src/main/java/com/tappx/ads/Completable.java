package com.tappx.ads;

/**
 * Marker interface implemented by download result listeners.
 */
public interface Completable {
}
