/*
 * Binds a JavaScriptModules instance and a JSON payload to one of five module calls, which run
 * later through invoke.
 */
package com.solrivia.mobile.js;

import kotlin.jvm.functions.Function0;

public final class ModulesJsonCall implements Function0 {
    public final JavaScriptModules modules;
    public final kotlinx.serialization.json.b json;
    public final int kind;

    public ModulesJsonCall(JavaScriptModules modules, kotlinx.serialization.json.b json, int kind) {
        this.kind = kind;
        this.modules = modules;
        this.json = json;
    }

    @Override
    public Object invoke() {
        // Kind 0 dispatches the JSON generically, 1 tracks an impression, 2 shows an overlay and 3
        // shows a product page. Any other value begins a view call. The same captured json goes to
        // whichever call runs.
        switch (kind) {
            case 1:
                return JavaScriptModules.trackImpressionCall(modules, json);
            case 2:
                return JavaScriptModules.showOverlayCall(modules, json);
            case 3:
                return JavaScriptModules.showProductPageCall(modules, json);
            default:
                return JavaScriptModules.beginViewCall(modules, json);
            case 0:
                return JavaScriptModules.dispatchJsonCall(modules, json);


        }
    }
}
