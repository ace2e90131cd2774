/*
 * Generic supplier whose get takes no arguments and returns a value of type T.
 */
package com.tappx.ads;

public interface ValueProvider<T> {
    T get();
}
