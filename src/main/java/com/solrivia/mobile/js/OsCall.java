/*
 * Wraps the two minimum-OS-version lookups on JSBundleSource.MinOs as a no-argument function.
 */
package com.solrivia.mobile.js;

import kotlin.jvm.functions.Function0;

public final class OsCall implements Function0 {
    public final JSBundleSource.MinOs os;
    public final int kind;

    public OsCall(JSBundleSource.MinOs os, int kind) {
        this.kind = kind;
        this.os = os;
    }

    @Override
    public Object invoke() {
        // Kind 0 calls selectPlatformOsVersion and any other kind calls computePlatformOsVersion,
        // both on the captured os.
        switch (kind) {
            default:
                return JSBundleSource.MinOs.computePlatformOsVersion(os);
            case 0:
                return JSBundleSource.MinOs.selectPlatformOsVersion(os);
        }
    }
}
