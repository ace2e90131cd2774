/*
 * Checked exception carrying the message of a refused MRAID command.
 */
package com.tappx.ads;

/**
 * An MRAID command the ad may not run in its current state.
 */
public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
