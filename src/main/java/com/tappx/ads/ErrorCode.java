/*
 * Maps each VAST failure kind to the numeric code string that getCode returns for the error macro
 * of trackers.
 */
package com.tappx.ads;

/**
 * VAST error codes put in the [ERRORCODE] macro of error trackers.
 */
public enum ErrorCode {
    XML_PARSING_ERROR("100"),
    WRAPPER_TIMEOUT("301"),
    NO_AD_AFTER_WRAPPER("303"),
    GENERAL_LINEAR_ERROR("400"),
    UNDEFINED_ERROR("900");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
