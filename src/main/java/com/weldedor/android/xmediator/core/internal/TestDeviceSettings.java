/*
 * Value holder for whether the device is a test device; equality, hashing and text depend only on
 * that flag.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TestDeviceSettings {
    public final boolean isTestDevice;

    public TestDeviceSettings(boolean isTestDevice) {
        this.isTestDevice = isTestDevice;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // The identity check comes first. Otherwise the result is true only for another
        // TestDeviceSettings with the same flag, so null gives false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestDeviceSettings)) {
            return false;
        }
        return this.isTestDevice == ((TestDeviceSettings) obj).isTestDevice;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTestDevice);
    }

    @Override
    @NotNull
    public final String toString() {
        // Renders, for example, TestDeviceSettings(isTestDevice=true).
        return "TestDeviceSettings(isTestDevice=" + this.isTestDevice + ')';
    }
}
