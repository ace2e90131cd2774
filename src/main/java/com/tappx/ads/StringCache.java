/*
 * A single-value store that is read by get and written by put.
 */
package com.tappx.ads;

/**
 * Holds one value.
 */
public interface StringCache {
    Object get();

    void put(Object value);
}
