/*
 * SDK exception type that only passes an optional cause through to BaseException.
 */
package com.tappx.ads;

public class SdkException extends BaseException {

    public SdkException() {
        super();
    }

    public SdkException(Throwable throwable) {
        super(throwable);
    }

}
