/*
 * Checked exception whose only data is the message handed to Exception.
 */
package com.tappx.ads;

public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }
}
