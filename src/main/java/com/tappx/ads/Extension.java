/*
 * Holds tracker URL templates, and each fire rebuilds the list of filled URLs that getUrls
 * exposes.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Trackers of an ad stage that take the shown ad's identifier, impression and click URLs as
 * macros ([ID], [IMPRESSION], [CLICK]); they are filled in once the stage is bound to an ad.
 */
public class Extension implements Serializable {
    private final List templates;
    private final List urls = new ArrayList();

    public Extension(List templates) {
        // A null template list acts as empty, so fire then yields no URLs.
        this.templates = templates == null ? new ArrayList() : templates;
    }

    public void fire(String identifier, String impressionUrl, String clickUrl) {
        // Clearing first makes each fire replace the last result instead of appending to it.
        urls.clear();
        for (Object template : templates) {
            // Null values become empty text: template a?id=[ID] with identifier 7 gives a?id=7,
            // and with null gives a?id=.
            String url = String.valueOf(template)
                    .replace("[ID]", identifier == null ? "" : identifier)
                    .replace("[IMPRESSION]", impressionUrl == null ? "" : impressionUrl)
                    .replace("[CLICK]", clickUrl == null ? "" : clickUrl);
            urls.add(url);
        }
    }

    /**
     * The filled-in URLs; empty until {@link #fire} runs.
     */
    public List getUrls() {
        return urls;
    }
}
