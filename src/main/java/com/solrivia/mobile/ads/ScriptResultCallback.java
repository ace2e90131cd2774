/*
 * Receives the result of a WebView script evaluation, casts it to String and routes it by kind to
 * one static handler.
 */
package com.solrivia.mobile.ads;

import android.webkit.ValueCallback;

import com.mbridge.msdk.config.component.wei.WeiCpt;

import io.bidmachine.iab.script.ScriptInjector;

public final class ScriptResultCallback implements ValueCallback {

    public final int kind;

    public ScriptResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(Object value) {
        // The cast runs before the switch, so a non-String value fails for every kind, while a
        // null value reaches the chosen handler as null.
        String result = (String) value;
        // Kinds 0 to 2 go to handlers in this package. Kind 3 and kind 4 go to helpers from other
        // libraries, and kind 4's branch also takes any unknown value.
        switch (kind) {
            case 0:
                BaseMraidJsInterface.onScriptEvaluated(result);
                break;
            case 1:
                SolriviaJsInterface.receiveCommandCallback(result);
                break;
            case 2:
                SolriviaJsInterface.runOnReadyCallback(result);
                break;
            case 3:
                WeiCpt.h(result);
                break;
            case 4:
            default:
                ScriptInjector.c(result);
                break;
        }

    }
}
