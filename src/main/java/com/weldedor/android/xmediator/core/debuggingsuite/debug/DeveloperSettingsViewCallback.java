/*
 * Adapts a callback that receives a View and a String. Depending on kind, it either launches a
 * coroutine tied to the stored screen or runs a stored Function0 action with both arguments.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import nc.CoroutineLauncher;

// Shared view callback; kind selects how the target is used.
public final class DeveloperSettingsViewCallback implements Function2 {
    public final int kind;
    public final Object target;

    public DeveloperSettingsViewCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Both casts happen before the switch, so the arguments must be a View and a String (or
        // null) for every kind, even though kind 0 ignores the string. The target must be a
        // DeveloperSettingsScreen for kind 0 and a Function0 otherwise.
        int kind = this.kind;
        View view = (View) first;
        String p2 = (String) second;
        switch (kind) {
            case 0:
                CoroutineLauncher.launch(new DeveloperSettingsScreen$setupScrollView$18$1$1$1((DeveloperSettingsScreen) this.target, view, null));
                return Unit.INSTANCE;
            default:
                return DeveloperSettingsScreenKt.runAction((Function0) this.target, view, p2);
        }
    }
}
