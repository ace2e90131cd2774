// Stand-in for the Amazon Publisher Services (APS) SDK, which the registry does not serve.
package com.amazon.device.ads;

public class AdError {
    /**
     * Two codes in this stub; the APS SDK also has NETWORK_TIMEOUT, INTERNAL_ERROR and more.
     */
    public enum ErrorCode { NETWORK_ERROR, NO_FILL }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
