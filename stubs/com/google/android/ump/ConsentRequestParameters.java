// Stand-in for Google's User Messaging Platform (not served by the registry): the parameters of a consent request.
package com.google.android.ump;

/** Parameters of a consent information update; the app asks with the defaults. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
