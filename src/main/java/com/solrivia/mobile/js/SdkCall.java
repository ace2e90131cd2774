/*
 * Wraps the two minimum-SDK-version lookups on JSBundleSource.MinSdk as a no-argument function.
 */
package com.solrivia.mobile.js;

import kotlin.jvm.functions.Function0;

public final class SdkCall implements Function0 {
    public final JSBundleSource.MinSdk sdk;
    public final int kind;

    public SdkCall(JSBundleSource.MinSdk sdk, int kind) {
        this.kind = kind;
        this.sdk = sdk;
    }

    @Override
    public Object invoke() {
        // Kind 0 calls selectPlatformSdkVersion and any other kind calls
        // computePlatformSdkVersion, both on the captured sdk.
        switch (kind) {
            default:
                return JSBundleSource.MinSdk.computePlatformSdkVersion(sdk);
            case 0:
                return JSBundleSource.MinSdk.selectPlatformSdkVersion(sdk);
        }
    }
}
