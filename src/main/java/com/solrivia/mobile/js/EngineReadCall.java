/*
 * Defers starting or stopping the bridge message pump of a JavaScriptEngineBase as a no-argument
 * function.
 */
package com.solrivia.mobile.js;

import kotlin.jvm.functions.Function0;

public final class EngineReadCall implements Function0 {
    public final JavaScriptEngineBase base;
    public final int kind;

    public EngineReadCall(JavaScriptEngineBase base, int kind) {
        this.kind = kind;
        this.base = base;
    }

    @Override
    public Object invoke() {
        // Kind 0 calls stopBridgePump through JavaScriptEngineBase$readBridgeMessages$1, and any
        // other kind calls tryStartBridgePump on the same base.
        switch (kind) {
            default:
                return JavaScriptEngineBase.tryStartBridgePump(base);
            case 0:
                return JavaScriptEngineBase$readBridgeMessages$1.stopBridgePump(base);

        }
    }
}
