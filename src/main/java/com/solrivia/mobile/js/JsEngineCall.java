/*
 * Groups three unrelated no-argument factory calls in one Function0, each casting the untyped
 * owner to the type its call needs.
 */
package com.solrivia.mobile.js;

import android.content.Context;

import com.solrivia.mobile.js.modules.AppDataServiceBase;

import kotlin.jvm.functions.Function0;

public final class JsEngineCall implements Function0 {
    public final Object owner;
    public final int kind;

    public JsEngineCall(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Kind 0 needs an AndroidJavaScriptEngine to create an isolate, kind 1 needs a Context for
        // the default prefs, and any other kind needs an AppDataServiceBase for the log context. A
        // mismatch throws ClassCastException at invoke time.
        switch (kind) {
            case 1:
                return AndroidLocalStorage.getDefaultPrefs((Context) owner);
            default:
                return LogContextFromAppDataKt.logContextFromAppData((AppDataServiceBase) owner);
            case 0:
                return AndroidJavaScriptEngine.createIsolate((AndroidJavaScriptEngine) owner);


        }
    }
}
