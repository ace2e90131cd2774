/*
 * Public failure reasons; from maps an internal AdErrorCode onto the constant with the same name.
 */
package com.tappx.sdk.android;

import com.tappx.ads.AdErrorCode;

/**
 * Why a load failed, as reported to the public listeners.
 */
public enum TappxAdError {
    NO_FILL,
    SERVER_ERROR,
    DEVELOPER_ERROR,
    INTERNAL_ERROR,
    TIMEOUT,
    NETWORK_ERROR,
    AD_ERROR,
    UNSPECIFIED;

    /**
     * The internal codes carry the same names; a null code is UNSPECIFIED.
     */
    public static TappxAdError from(AdErrorCode code) {
        // Matching is by name, so for example a code named TIMEOUT becomes TIMEOUT.
        return code == null ? UNSPECIFIED : valueOf(code.name());
    }
}
