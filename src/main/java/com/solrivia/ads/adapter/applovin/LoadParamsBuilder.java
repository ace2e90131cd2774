/*
 * Static helpers that map the parameters MAX passes for one load onto the SDK's LoadParams and
 * PrivacyParams. build covers the load request and buildPrivacyParams covers the consent flags.
 * Both read their inputs at call time, and build reads UserData then too, so each call reflects
 * the values current at that moment.
 */
package com.solrivia.ads.adapter.applovin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.solrivia.mobile.LoadParams;
import com.solrivia.mobile.PrivacyParams;
import com.solrivia.mobile.UserData;

/**
 * Turns the parameters MAX hands to a load into the SDK's load and privacy params.
 */
final class LoadParamsBuilder {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private LoadParamsBuilder() {
    }

    /**
     * The placement id becomes the placement name; MAX's test flag asks for test mode only when it
     * is set (otherwise the SDK decides); age and gender come from UserData.
     */
    @NonNull
    static LoadParams build(@NonNull MaxAdapterResponseParameters parameters) {
        return new LoadParams(
                null,
                parameters.getThirdPartyAdPlacementId(),
                parameters.isTesting() ? Boolean.TRUE : null,
                null,
                null,
                UserData.getAge(),
                UserData.getGender());
    }

    /**
     * MAX's age-restricted flag turns COPPA on, its do-not-sell flag becomes a US privacy string and
     * its consent string is passed on; a value MAX does not know stays unset.
     */
    @NonNull
    static PrivacyParams buildPrivacyParams(@NonNull MaxAdapterParameters parameters) {
        // May be null when MAX has no answer. The first field treats null like false, while the
        // third keeps the null so it stays unset.
        Boolean ageRestricted = parameters.isAgeRestrictedUser();
        return new PrivacyParams(
                Boolean.TRUE.equals(ageRestricted),
                null,
                ageRestricted,
                usPrivacyString(parameters.isDoNotSell()),
                null,
                null,
                parameters.getConsentString(),
                null);
    }

    @Nullable
    private static String usPrivacyString(@Nullable Boolean doNotSell) {
        // No do-not-sell signal from MAX means no US privacy string is sent at all.
        if (doNotSell == null) {
            return null;
        }
        // true yields "1YY-" and false yields "1YN-"; the rest of the string is fixed.
        return doNotSell ? "1YY-" : "1YN-";
    }
}
