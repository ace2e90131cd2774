/*
 * Lists the failure categories that an ad load can report to callers.
 */
package com.tappx.ads;

public enum AdErrorCode {

    NO_FILL,
    SERVER_ERROR,
    DEVELOPER_ERROR,
    INTERNAL_ERROR,
    TIMEOUT,
    NETWORK_ERROR,
    AD_ERROR,
    UNSPECIFIED
}
