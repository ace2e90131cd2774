/*
 * Single-method callback that receives one value of type T.
 */
package com.tappx.ads;

public interface ResultCallback2<T> {
    void accept(T t);
}
