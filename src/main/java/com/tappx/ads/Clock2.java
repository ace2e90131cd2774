/*
 * Gives current wall-clock milliseconds, statically through a shared instance or via now().
 */
package com.tappx.ads;

public class Clock2 {

    private final static Clock2 instance = new Clock2();

    public static long currentMillis() {
        return instance.now();
    }

    public long now() {
        return System.currentTimeMillis();
    }

}
