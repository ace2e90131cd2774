/*
 * Root of the SDK's checked exceptions; its three constructors match Exception's, taking nothing,
 * a message or a cause.
 */
package com.tappx.ads;

/**
 * Base of the SDK's own checked errors.
 */
public class BaseException extends Exception {
    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
