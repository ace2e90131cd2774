/*
 * Turns a URL into a disk cache key.
 */
package com.tappx.ads;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a URL into a disk cache key: the hex MD5 of the URL, safe as a file name.
 */
public abstract class CacheKeys {
    public static String toKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each signed byte 0 to 255, so byte -1 prints as "ff";
                // the 16 digest bytes give a 32-character key.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // If hashing fails, the key is the decimal text of the URL's hashCode, which may have
            // a minus sign.
            return String.valueOf(url.hashCode());
        }
    }
}
