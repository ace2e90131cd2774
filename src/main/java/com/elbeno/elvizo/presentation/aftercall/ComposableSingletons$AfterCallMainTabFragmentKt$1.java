/*
 * Function object that draws the app shortcut list for a given compose host. The generic
 * two-argument invoke unboxes its arguments and delegates to the typed invoke. That invoke then
 * either skips or calls AppShortcutList on a new AfterCallMainTabFragment, passing the Context
 * read from the host.
 */
package com.elbeno.elvizo.presentation.aftercall;

import function.TwoArgFunction;

import runtime.ComposeHost;
import runtime.ComposeHostImpl;
import runtime.ComposeMarker;
import runtime.ComposeMarkers;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import lang.NewLines;

final class ComposableSingletons$AfterCallMainTabFragmentKt$1 implements TwoArgFunction {
    public static final ComposableSingletons$AfterCallMainTabFragmentKt$1 INSTANCE = new ComposableSingletons$AfterCallMainTabFragmentKt$1();

    public ComposableSingletons$AfterCallMainTabFragmentKt$1() {
    }

    @Override
    public Object invoke(Object object, Object object2) {
        // The second argument must be a Number, or the cast throws; the result is always
        // NewLines.VALUE.
        this.invoke((ComposeHost) object, ((Number) object2).intValue());
        return NewLines.VALUE;
    }

    public final void invoke(ComposeHost composeHost, int changed) {
        // Skipping needs the low two bits to equal 2 and a skipping host. For example, changed 2
        // gives 2 & 3 = 2 and may skip, while changed 0 or 1 always draws.
        if ((changed & 3) == 2 && ((ComposeHostImpl) composeHost).isSkipping()) {
            ((ComposeHostImpl) composeHost).skipToGroupEnd();
        } else {
            ComposeMarker marker = ComposeMarkers.DEFAULT;
            // A new fragment object is created on every draw, and AppShortcutList receives 0 as
            // its change flags.
            new AfterCallMainTabFragment().AppShortcutList((Context) ((ComposeHostImpl) composeHost).consume(AndroidCompositionLocals_androidKt.b), composeHost, 0);
        }
    }
}
