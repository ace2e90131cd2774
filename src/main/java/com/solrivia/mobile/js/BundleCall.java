/*
 * Wraps one of two platform-bundle lookups on a JSBundleSource.Bundle as a Function0.
 */
package com.solrivia.mobile.js;

import kotlin.jvm.functions.Function0;

public final class BundleCall implements Function0 {
    public final JSBundleSource.Bundle bundle;
    public final int kind;

    public BundleCall(JSBundleSource.Bundle bundle, int kind) {
        this.kind = kind;
        this.bundle = bundle;
    }

    @Override
    public Object invoke() {
        // Kind 0 calls selectPlatformBundle and any other kind calls computePlatformBundle, both
        // on the same captured bundle.
        switch (kind) {
            default:
                return JSBundleSource.Bundle.computePlatformBundle(bundle);
            case 0:
                return JSBundleSource.Bundle.selectPlatformBundle(bundle);
        }
    }
}
