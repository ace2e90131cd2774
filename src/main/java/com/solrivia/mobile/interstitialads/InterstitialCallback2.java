/*
 * Adapts two scene callbacks on InterstitialAdBase to a two-argument Kotlin function.
 */
package com.solrivia.mobile.interstitialads;

import kotlin.jvm.functions.Function2;

public final class InterstitialCallback2 implements Function2 {
    public final InterstitialAdBase base;
    public final int kind;

    public InterstitialCallback2(InterstitialAdBase base, int kind) {
        this.kind = kind;
        this.base = base;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Kind 0 treats both arguments as Integers for an element click. Any other kind reads an
        // Integer code and a String message for reportSceneError.
        switch (kind) {
            default:
                return InterstitialAdBase.reportSceneError(base, (Integer) a, (String) b);
            case 0:
                return InterstitialAdBase.reportSceneElementClick(base, (Integer) a, (Integer) b);

        }
    }
}
