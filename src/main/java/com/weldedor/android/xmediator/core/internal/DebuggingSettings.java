/*
 * Value holder for two debug flags. equals, hashCode and toString all use both fields, so two
 * instances with the same flags compare equal and behave the same as map keys.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebuggingSettings {
    public final boolean testMode;
    public final boolean verboseLogging;

    public DebuggingSettings(boolean testMode, boolean verboseLogging) {
        this.testMode = testMode;
        this.verboseLogging = verboseLogging;
    }

    @Override
    public final int hashCode() {
        // Computes 31*hash(test) + hash(verbose). Boolean.hashCode gives 1231 for true and 1237
        // for false, so (true, false) hashes to 31*1231 + 1237 = 39398.
        return Boolean.hashCode(this.verboseLogging) + (Boolean.hashCode(this.testMode) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // Prints short labels rather than field names, e.g. DebuggingSettings(test=true,
        // verbose=false).
        StringBuilder sb = new StringBuilder("DebuggingSettings(test=");
        sb.append(this.testMode);
        sb.append(", verbose=");
        return sb.append(this.verboseLogging).append(')').toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DebuggingSettings)) {
            return false;
        }
        DebuggingSettings debuggingSettings = (DebuggingSettings) obj;
        return this.testMode == debuggingSettings.testMode && this.verboseLogging == debuggingSettings.verboseLogging;
    }
}
