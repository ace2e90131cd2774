/*
 * Expands VAST macro tokens such as [ERROR_CODE] in a list of tracking URLs. The constructor
 * stores the URLs and seeds a random cache-busting value. The setters add more macro values and
 * return the builder for chaining. build then produces a new list in which each [NAME] token of
 * every non-empty URL is replaced by its value, or by an empty string when no value was set.
 */
package com.tappx.ads;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MacroUrlBuilder {

    private final List urls;
    private final Map macros;

    public MacroUrlBuilder(List urls) {
        this.urls = urls;
        this.macros = new HashMap();
        // Each builder gets a new cache buster, so all URLs built by one builder share the same
        // value.
        this.macros.put(VastMacro.CACHE_BUSTING, this.randomCacheBuster());
    }

    private String randomCacheBuster() {
        // Math.random() times 99999999, rounded, gives a number from 0 to 99999999. %08d zero-pads
        // it to eight digits, so 4521 becomes "00004521".
        return String.format(Locale.US, "%08d", Math.round(Math.random() * 99999999));
    }

    /**
     * Formats all added urls replacing the macros added in the {@link #macros} {@link Map}.
     *
     * @return the list of formatted urls
     */
    public List build() {
        ArrayList result = new ArrayList();

        Iterator i = this.urls.iterator();
        // The inner do-while skips null and empty URLs, which are left out of the result. The
        // method returns once the iterator is exhausted.
        while (true) {
            String url;
            do {
                if (!i.hasNext()) {
                    return result;
                }

                url = (String) i.next();
            } while (TextUtils.isEmpty(url));

            for (VastMacro vastMacro : VastMacro.values()) {
                String macroValue = (String) this.macros.get(vastMacro);
                // The brackets are escaped because replaceAll takes a regular expression. The
                // value is used as a replacement string, where '$' and backslash are interpreted
                // rather than copied.
                String macroKey = "\\[" + vastMacro.name() + "\\]";
                if (macroValue == null) {
                    macroValue = "";
                }

                // Every macro is applied to every URL, so a token with no value set is removed
                // from the URL.
                url = url.replaceAll(macroKey, macroValue);
            }

            result.add(url);
        }
    }

    /**
     * Sets the error code. This will be added to the url formatting
     * {@link VastMacro#ERROR_CODE} with that value
     *
     * @param errorCode the code of the error that occurred
     * @return current builder to continue setting values
     */
    public MacroUrlBuilder setErrorCode(ErrorCode errorCode) {
        if (errorCode != null) {
            this.macros.put(VastMacro.ERROR_CODE, errorCode.getCode());
        }

        return this;
    }

    /**
     * Sets the playhead time for every URL
     *
     * @param time The playhead time in <code>milliseconds</code>. If null, it is ignored.
     * @return current builder to continue setting values
     */
    public MacroUrlBuilder setPlayhead(Integer time) {
        if (time != null) {
            String formattedTime = this.formatTime(time);
            if (!TextUtils.isEmpty(formattedTime)) {
                this.macros.put(VastMacro.CONTENT_PLAYHEAD, formattedTime);
            }
        }

        return this;
    }

    /**
     * Sets the asset uri for every URL to be replaced. The packed uri is to be encoded before
     * putting it into the macros.
     *
     * @param assetUri uri of the ad media
     * @return current builder to continue setting values
     */
    public MacroUrlBuilder setAssetUri(String assetUri) {
        if (!TextUtils.isEmpty(assetUri)) {
            try {
                // Encoding stops characters such as '&' and '/' in the asset URI from breaking the
                // tracking URL's own query.
                String encodedAssetUri = URLEncoder.encode(assetUri, "UTF-8");
                this.macros.put(VastMacro.ASSET_URI, encodedAssetUri);
            } catch (UnsupportedEncodingException e) {
                Logger2.error("Invalid encoding", e);
            }
        }

        return this;
    }

    /**
     * Hours are not wrapped, while minutes and seconds are taken modulo 60. For example, 3723456
     * ms formats as "01:02:03.456".
     */
    private String formatTime(int millis) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        return String.format("%02d:%02d:%02d.%03d", new Object[]{Long.valueOf(unit.toHours((long) millis)), Long.valueOf(unit.toMinutes((long) millis) % TimeUnit.HOURS.toMinutes(1L)), Long.valueOf(unit.toSeconds((long) millis) % TimeUnit.MINUTES.toSeconds(1L)), Integer.valueOf(millis % 1000)});
    }

}
