/*
 * Uses android.util.Base64 with DEFAULT flags. Malformed input throws IllegalArgumentException
 * instead of returning null.
 */
package com.tappx.ads;

import android.util.Base64;

/**
 * Decodes the base64 payloads of a bid extension.
 */
public abstract class PayloadDecoder {
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
