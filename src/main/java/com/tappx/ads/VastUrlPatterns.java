/*
 * Compiles two fixed regular expressions, one for VAST and one for CTV ad URLs on pub.tappx.com
 * hosts, once per instance.
 */
package com.tappx.ads;

import java.util.regex.Pattern;

public final class VastUrlPatterns {

    public final Pattern vastUrlPattern;
    public final Pattern ctvUrlPattern;

    public VastUrlPatterns() {
        // The host label is the prefix plus one to eight letters or digits, so a bare prefix or a
        // nine-character suffix does not match; the scheme may be http or https.
        String vastUrlRegex = "https?://vast[a-zA-Z0-9]{1,8}[.]pub[.]tappx[.]com/vast(tag)?/?[?]?";
        vastUrlPattern = Pattern.compile(vastUrlRegex);
        String ctvUrlRegex = "https?://ctv[a-zA-Z0-9]{1,8}[.]pub[.]tappx[.]com/ctv/?[?]?";
        ctvUrlPattern = Pattern.compile(ctvUrlRegex);
    }
}
