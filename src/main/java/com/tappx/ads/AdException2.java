/*
 * A checked exception that carries only a message, never a cause.
 */
package com.tappx.ads;

/**
 * A direct ad source could not give its ad.
 */
public class AdException2 extends Exception {
    public AdException2(String message) {
        super(message);
    }
}
