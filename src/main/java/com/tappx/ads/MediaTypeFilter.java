/*
 * A VAST parser that picks up to three companion creatives for an ad and stores them as its start
 * or end set, depending on the kind asked for.
 */
package com.tappx.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MediaTypeFilter extends VastBaseParser {
    public static final List SUPPORTED_VIDEO_TYPES = Arrays.asList(new String[]{"video/mp4", "video/3gpp"});

    public final void selectTracks(VastAd ad, ArrayList creatives, int kind) {
        // Works on a copy, so whatever takeCreative does to the candidates leaves the caller's
        // list alone.
        ArrayList candidates = new ArrayList<>(creatives);
        ArrayList arrayList = new ArrayList<>(creatives.size());
        // Picks at most three creatives, stopping early once the candidates run out.
        for (int min = Math.min(candidates.size(), 3); min > 0 && !candidates.isEmpty(); min--) {
            // A null result still uses up one of the tries: with five candidates there are three
            // tries, and one null leaves two creatives.
            Companion creative = takeCreative(candidates, kind, true);
            if (creative != null) {
                arrayList.add(creative);
            }
        }
        // Kind 1 fills the start set and kind 2 the end set; any other kind leaves the ad
        // unchanged.
        if (kind == 1) {
            ad.setStartCreatives(arrayList);
        } else if (kind == 2) {
            ad.setEndCreatives(arrayList);
        }
    }

    public MediaTypeFilter(Context context, ScreenInfo screen) {
        super(context, screen);
    }
}
