// Stand-in for Google's User Messaging Platform (not served by the registry): debug settings of a consent request.
package com.google.android.ump;

import android.content.Context;

/**
 * Makes a request act as if the device were in a given geography. Nothing here can tell a test
 * device from another, so the settings apply only with forceTesting.
 */
public class ConsentDebugSettings {
    private final int debugGeography;
    private final boolean forceTesting;

    private ConsentDebugSettings(Builder builder) {
        debugGeography = builder.debugGeography;
        forceTesting = builder.forceTesting;
    }

    /** The geography a request is treated as coming from, or DEBUG_GEOGRAPHY_DISABLED for the real one. */
    int appliedGeography() {
        return forceTesting ? debugGeography : DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    }

    public static final class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private boolean forceTesting;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public Builder setForceTesting(boolean forceTesting) {
            this.forceTesting = forceTesting;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }

    /** The debug geographies. */
    public static final class DebugGeography {
        /**
         * UMP also defines DEBUG_GEOGRAPHY_NOT_EEA as 2, which this stub lacks.
         */
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3;
        public static final int DEBUG_GEOGRAPHY_OTHER = 4;

        private DebugGeography() {
        }
    }
}
