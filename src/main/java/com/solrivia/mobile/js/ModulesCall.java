/*
 * Exposes seven teardown and dismiss operations on a JavaScriptModules instance as Function0
 * values, selected by kind.
 */
package com.solrivia.mobile.js;

import kotlin.jvm.functions.Function0;

public final class ModulesCall implements Function0 {
    public final JavaScriptModules modules;
    public final int kind;

    public ModulesCall(JavaScriptModules modules, int kind) {
        this.kind = kind;
        this.modules = modules;
    }

    @Override
    public Object invoke() {
        // Kind 0 closes the app data service and 1 ends the view call. Kinds 2 to 4 close the
        // dialog, local storage and device context service, and 5 dismisses the overlay. Every
        // other value dismisses the product page, and each branch returns what its static call
        // returns.
        switch (kind) {
            case 1:
                return JavaScriptModules.endViewCall(modules);
            case 2:
                return JavaScriptModules.closeAdDialog(modules);
            case 3:
                return JavaScriptModules.closeLocalStorage(modules);
            case 4:
                return JavaScriptModules.closeDeviceContextService(modules);
            case 5:
                return JavaScriptModules.dismissOverlayCall(modules);
            default:
                return JavaScriptModules.dismissProductPageCall(modules);
            case 0:
                return JavaScriptModules.closeAppDataService(modules);

        }
    }
}
