// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The settings every request carries: the age treatment and the test device ids. */
public class RequestConfiguration {
    private final AgeRestrictedTreatment ageRestrictedTreatment;
    private final List<String> testDeviceIds;

    private RequestConfiguration(AgeRestrictedTreatment ageRestrictedTreatment, List<String> testDeviceIds) {
        this.ageRestrictedTreatment = ageRestrictedTreatment;
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }

    public AgeRestrictedTreatment getAgeRestrictedTreatment() {
        return ageRestrictedTreatment;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public Builder toBuilder() {
        return new Builder().setAgeRestrictedTreatment(ageRestrictedTreatment).setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private AgeRestrictedTreatment ageRestrictedTreatment = AgeRestrictedTreatment.UNSPECIFIED;
        private List<String> testDeviceIds = Collections.emptyList();

        public Builder setAgeRestrictedTreatment(AgeRestrictedTreatment treatment) {
            this.ageRestrictedTreatment = treatment;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            this.testDeviceIds = ids == null ? Collections.<String>emptyList() : ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(ageRestrictedTreatment, testDeviceIds);
        }
    }
}
