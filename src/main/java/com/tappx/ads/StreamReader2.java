/*
 * Text helpers for VAST parsing. readString drains a stream into UTF-8 text. The offset checks
 * test a string against the time or percent pattern, and parseTimeOffset then turns a time into
 * milliseconds.
 */
package com.tappx.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Reads streams into text and parses VAST offsets ("HH:MM:SS[.mmm]" or "NN%").
 */
public abstract class StreamReader2 {
    private static final Pattern TIME = Pattern.compile("\\d{1,2}:\\d{2}:\\d{2}(\\.\\d{1,3})?");
    private static final Pattern PERCENT = Pattern.compile("\\d{1,3}(\\.\\d+)?%");

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Reads until the end of the stream; the stream is not closed here, so the caller still
        // has to close it.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static boolean isTimeOffset(String value) {
        // Leading and trailing spaces are ignored, and null never matches.
        return value != null && TIME.matcher(value.trim()).matches();
    }

    public static boolean isPercentOffset(String value) {
        return value != null && PERCENT.matcher(value.trim()).matches();
    }

    /**
     * "00:00:05.500" gives 5500; anything else gives null.
     */
    public static Integer parseTimeOffset(String value) {
        if (!isTimeOffset(value)) {
            return null;
        }
        String[] parts = value.trim().split(":");
        String[] seconds = parts[2].split("\\.");
        int millis = 0;
        if (seconds.length > 1) {
            // Padding with zeros and keeping three digits turns ".5" into 500 ms and ".05" into 50
            // ms.
            String fraction = (seconds[1] + "00").substring(0, 3);
            millis = Integer.parseInt(fraction);
        }
        // For example, "1:02:03" gives ((1*60+2)*60+3)*1000 = 3723000; hours have at most two
        // digits, so the result stays well inside int.
        return ((Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(seconds[0])) * 1000 + millis;
    }
}
